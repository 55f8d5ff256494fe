// Stand-in for OkGo 3's request builder base (com.lzy.okgo.request.base.Request): params, tag, cache settings and execute.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    /** Values are Strings or Files, in the order they were given; a key given again replaces its value. */
    protected final Map<String, Object> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    /** Builds the OkHttp request (url, params, tag). */
    protected abstract okhttp3.Request generateRequest();

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R params(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return self();
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    public R params(String key, File file) {
        if (file != null) {
            params.put(key, file);
        }
        return self();
    }

    /**
     * No answer is kept: a stored answer would go to a cache callback, which the app's callbacks
     * don't have, so every request asks the server and answers through onSuccess or onError.
     */
    public R cacheKey(String cacheKey) {
        return self();
    }

    public R cacheMode(CacheMode cacheMode) {
        return self();
    }

    public R cacheTime(long cacheTime) {
        return self();
    }

    /**
     * Runs the request on OkHttp's thread pool. onStart runs on the main thread first; onSuccess or
     * onError is posted to the main thread.
     */
    public void execute(final AbsCallback<T> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start(callback);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    start(callback);
                }
            });
        }
    }

    private void start(final AbsCallback<T> callback) {
        callback.onStart(this);
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
        } catch (RuntimeException e) { // e.g. a url OkHttp can't parse
            deliver(null, callback, null, false);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, callback, null, false);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) {
                try {
                    boolean ok = response.isSuccessful();
                    deliver(call, callback, ok ? callback.convertResponse(response) : null, ok);
                } catch (Throwable t) {
                    deliver(call, callback, null, false);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call call, final AbsCallback<T> callback, final T body, final boolean ok) {
        post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) {
                    return;
                }
                if (ok) {
                    callback.onSuccess(new Response<>(body));
                } else {
                    callback.onError(new Response<>(body));
                }
            }
        });
    }

    private void post(Runnable runnable) {
        Handler delivery = OkGo.getInstance().getDelivery();
        // the tag is the token, so OkGo.cancelTag can drop callbacks still waiting here
        delivery.postAtTime(runnable, tag, SystemClock.uptimeMillis());
    }
}
