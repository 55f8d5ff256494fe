// Stand-in for AgentWeb (com.just.library): an android.webkit.WebView with a progress bar in a given parent.
package com.just.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView put into a parent view: {@code with(activity).setAgentWebParent(parent, params)
 * .useDefaultIndicator().setIndicatorColor(color).createAgentWeb().ready().go(url)}. Links open
 * inside the view, JavaScript is on, and a thin bar in the given colour shows the loading progress.
 */
public class AgentWeb {
    private final WebView mWebView;
    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder();
    private final JsEntraceAccess mJsEntraceAccess = new JsEntraceAccess();
    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle();

    private AgentWeb(Builder builder) {
        Activity activity = builder.mActivity;
        FrameLayout frame = new FrameLayout(activity);
        mWebView = new WebView(activity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.mIndicator) {
            final ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setProgressDrawable(new ClipDrawable(new ColorDrawable(builder.mIndicatorColor),
                    Gravity.START, ClipDrawable.HORIZONTAL));
            int height = Math.round(3 * activity.getResources().getDisplayMetrics().density);
            frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    bar.setProgress(newProgress);
                    bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
        }
        builder.mParent.addView(frame, builder.mLayoutParams);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Turns JavaScript on and keeps followed links inside the view. */
    @SuppressLint("SetJavaScriptEnabled")
    public AgentWeb ready() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        return this;
    }

    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return mJsEntraceAccess;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator;
        private int mIndicatorColor = Color.BLUE;

        private Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        public Builder setIndicatorColor(int color) {
            mIndicatorColor = color;
            return this;
        }

        /** Makes the WebView and puts it into the parent. */
        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }

    /** Java objects that the page's JavaScript can call. */
    public class JsInterfaceHolder {
        /** Makes obj's @JavascriptInterface methods reachable from the page as window.name. */
        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        public JsInterfaceHolder addJavaObject(String name, Object obj) {
            mWebView.addJavascriptInterface(obj, name);
            return this;
        }
    }

    /** Calls into the page's JavaScript. */
    public class JsEntraceAccess {
        /** Calls the page function fn with the given strings as arguments. */
        public void quickCallJs(String fn, String... params) {
            StringBuilder js = new StringBuilder(fn).append('(');
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append('\'').append(params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
            }
            js.append(')');
            mWebView.evaluateJavascript(js.toString(), null);
        }
    }

    /** Passes the activity's lifecycle on to the WebView. */
    public class WebLifeCycle {
        public void onPause() {
            mWebView.onPause();
        }

        public void onResume() {
            mWebView.onResume();
        }
    }
}
