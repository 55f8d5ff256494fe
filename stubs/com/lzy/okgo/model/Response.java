// Stands in for OkGo 3's Response (com.lzy.okgo.model): the converted answer (or the failure) handed to a callback.
package com.lzy.okgo.model;

public class Response<T> {

    private final T mBody;
    private final int mCode;
    private final Throwable mException;

    public Response(T body, int code, Throwable exception) {
        mBody = body;
        mCode = code;
        mException = exception;
    }

    /** The converted body; null when the request failed. */
    public T body() {
        return mBody;
    }

    /** The HTTP status, or -1 when no answer arrived. */
    public int code() {
        return mCode;
    }

    /** Why the request failed; null on success. */
    public Throwable getException() {
        return mException;
    }
}
