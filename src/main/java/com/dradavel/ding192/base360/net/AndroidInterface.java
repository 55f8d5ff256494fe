/*
 * Lets JavaScript in a web page drive the news-detail screen. The page calls callAndroid with a
 * "type:value" message. The method then moves to the main thread, parses the message, and opens
 * the login, appreciate-to-pay or appreciate-list screen, passing the value as the "value" extra.
 * A type that matches no case is ignored.
 */
package com.dradavel.ding192.base360.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.activity.AppreciateListActivity;
import com.dradavel.ding192.base360.activity.AppreciateToPayActivity;
import com.dradavel.ding192.base360.activity.LoginFastActivity;
import com.dradavel.ding192.base360.activity.TopNewsDetailActivity;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.just.library.AgentWeb;

public class AndroidInterface {
    /**
     * Bound to the main looper so that posted work runs on the UI thread; methods marked
     * JavascriptInterface are called on a WebView background thread instead.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    /**
     * Re-read from SPUtil under key "uid" on every message, defaulting to empty; nothing here
     * reads it afterwards.
     */
    private String mUid;
    private Context context;
    private AgentWeb agent;
    /**
     * Starts the target activities and plays the slide transitions; context and agent are stored
     * but callAndroid does not use them.
     */
    private TopNewsDetailActivity mActivity;


    public AndroidInterface(AgentWeb agent, Context context, TopNewsDetailActivity mActivity) {
        this.agent = agent;
        this.context = context;
        this.mActivity = mActivity;
    }

    /**
     * Only methods with this annotation can be called from page JavaScript.
     */
    @JavascriptInterface
    public void callAndroid(final String msg) {
        // post returns at once, so the thread log after this call can print before the queued
        // Runnable has run.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Log.e("Info", "main Thread:" + Thread.currentThread());
                Log.e("msg", msg);
                // msg is read as "type:value", e.g. "zan:42" gives type "zan" and value "42"; any
                // text after a second colon is dropped. Without a colon the value is empty.
                String[] split = msg.split(":");
                String type = split[0];
                // For example, "login:" splits to just ["login"] because trailing empty strings
                // are dropped, so value becomes "".
                String value = split.length > 1 ? split[1] : "";
                Log.e("value", value);
                mUid = (String) SPUtil.get(mActivity, "uid", "");
                switch (type) {
                    case "login":
                        Intent toLogin = new Intent(mActivity, LoginFastActivity.class);
                        // The login screen receives "webIntent" set to "backNewsDetail" alongside
                        // the value.
                        toLogin.putExtra("webIntent", "backNewsDetail");
                        toLogin.putExtra("value", value);
                        mActivity.startActivity(toLogin);
                        mActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        break;
                    case "zan":
                        Intent toAppreciateToPay = new Intent(mActivity, AppreciateToPayActivity.class);
                        toAppreciateToPay.putExtra("value", value);
                        mActivity.startActivity(toAppreciateToPay);
                        mActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        break;
                    case "more":    //查看更多
                        Intent toAppreciateList = new Intent(mActivity, AppreciateListActivity.class);
                        toAppreciateList.putExtra("value", value);
                        mActivity.startActivity(toAppreciateList);
                        mActivity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        break;
                }
            }
        });
        Log.e("Info", "Thread:" + Thread.currentThread());
    }

}
