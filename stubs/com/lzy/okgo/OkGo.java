// Stand-in for OkGo 3's entry point (com.lzy.okgo.OkGo): builds requests and runs them on one shared OkHttp client.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo sInstance;

    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (sInstance == null) {
            sInstance = new OkGo();
        }
        return sInstance;
    }

    /** Makes the shared client ready; the app itself is not needed by it. */
    public OkGo init(Application app) {
        getOkHttpClient();
        return this;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** The client every request runs on (OkHttp's defaults, so the JVM proxy settings apply). */
    public synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
        return mOkHttpClient;
    }

    /** The main-thread handler that callbacks are posted through, each with its request's tag as token. */
    public synchronized Handler getDelivery() {
        if (mDelivery == null || mDelivery.getLooper() != Looper.getMainLooper()) {
            mDelivery = new Handler(Looper.getMainLooper());
        }
        return mDelivery;
    }

    /** Cancels the waiting and running calls of this tag; their callbacks are not called any more. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        OkHttpClient client = getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        // answers already read, whose callbacks wait on the main thread
        getDelivery().removeCallbacksAndMessages(tag);
    }
}
