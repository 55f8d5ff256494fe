/*
 * Adapts OkGo's AbsCallback so that each subclass gets the whole response body parsed by Gson into
 * the class passed to the constructor, then handles the result in onSuccess.
 */
package com.dradavel.ding192.base360.net;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkGo 回调: 用 Gson 把整个响应体解析成 T
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * 在子线程中执行, 把响应体转成 T
     */
    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body yields null, which the fragments' null checks on response.body() then
        // skip.
        if (body == null) {
            return null;
        }
        try {
            JsonReader jsonReader = new JsonReader(body.charStream());
            return new Gson().fromJson(jsonReader, clazz);
        } finally {
            // Closing in finally releases the response even if Gson throws, and the exception
            // still propagates to OkGo.
            response.close();
        }
    }
}
