// Stands in for OkGo 3's AbsCallback (com.lzy.okgo.callback): the callback every OkGo request is executed with.
package com.lzy.okgo.callback;

public abstract class AbsCallback<T> {
    public void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request) {}
    public abstract void onSuccess(com.lzy.okgo.model.Response<T> response);
    public void onError(com.lzy.okgo.model.Response<T> response) {}
    public void onFinish() {}
    /** Turns the HTTP answer into T; runs on the worker thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
