// Stand-in for OkGo 3's AbsCallback (com.lzy.okgo.callback): the callback every OkGo request is executed with.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    /** Runs on the main thread before the request is sent. */
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    /** No answer, an HTTP error status, or a body that could not be converted. */
    public void onError(Response<T> response) {
    }

    /** Turns the HTTP answer into T; runs on the worker thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
