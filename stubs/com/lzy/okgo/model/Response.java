// Stand-in for OkGo 3's Response (com.lzy.okgo.model): the converted answer handed to a callback.
package com.lzy.okgo.model;

public class Response<T> {

    private final T mBody;

    public Response(T body) {
        mBody = body;
    }

    /** The converted body; null when the request failed. */
    public T body() {
        return mBody;
    }
}
