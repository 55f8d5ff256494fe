/*
 * Shows a news item page in an AgentWeb view inside mLlContainer and builds the page URL from an
 * item id taken from the intent; when a stored user id exists, it is appended as a "u" parameter.
 * After loading starts, an AndroidInterface object is registered for page scripts under the name
 * "android", and the page's zan, login and more functions are called. The activity registers
 * itself with ActivityUtils so the back icon can close every tracked activity. When the stored
 * "intentFrom" value is "fromHome", the back icon also starts MainActivity with index 6.
 */
package com.dradavel.ding192.base360.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.bean.TopNewsBean;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.AndroidInterface;
import com.dradavel.ding192.base360.utils.ActivityUtils;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.just.library.AgentWeb;

public class TopNewsDetailActivity extends AppCompatActivity {

    public static final int TOPNEWS_BACK_TO_MAIN=5;

    @InjectView(R.id.ll_container)
    LinearLayout mLlContainer;
    private ImageView mBack;
    private String mUid;
    private String mItemid;
    private TopNewsBean mTopNewsBean;
    private String intentFrom;
    private AgentWeb mAgentWeb;
    private String mItemid1;
    private String mItemid2;
    private String url;
    private String mUrl;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_news_detail_activity);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        // A missing preference reads as an empty string, which makes initView load the URL without
        // the user parameter.
        mUid= (String) SPUtil.get(this,"uid","");
        // A non-empty "value" extra takes priority over "itemId"; for example, itemId "12" with
        // value "34" loads item 34.
        mItemid=intent.getStringExtra("itemId");
        mItemid2=intent.getStringExtra("value");
        if (mItemid1!=null&&!"".equals(mItemid1)){
            mItemid=mItemid1;
        }else if(mItemid2!=null&&!"".equals(mItemid2)){
            mItemid=mItemid2;
        }
        if (mItemid2!=null) {
            Log.e("mItemid2", mItemid2);
        }

        // This registration lets killAllActivity in the back handler close this screen along with
        // the other tracked activities.
        ActivityUtils.getInstance().addActivity(this);
        initView();

    }

    private void initView() {
        mBack = (ImageView)findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "intentFrom" preference, not an intent extra, decides where back leads. Any
                // other value, including the empty default, only closes the tracked activities.
                String myIntent = (String) SPUtil.get(TopNewsDetailActivity.this, "intentFrom", "");
                Log.e("intentFromClick",myIntent);
                if (myIntent!=null&&"fromHome".equals(myIntent)){
                    Intent intent = new Intent(TopNewsDetailActivity.this, MainActivity.class);
                    intent.putExtra("index", 6);
                    startActivity(intent);
                    ActivityUtils.getInstance().killAllActivity();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }else{
                    ActivityUtils.getInstance().killAllActivity();
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            }
        });
        // With uid "7" and item "34", the loaded URL is NEWS_ITEM_URL + "34&u=7"; without a uid it
        // is NEWS_ITEM_URL + "34".
        if (mUid!=null&&!"".equals(mUid)){
            mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .setIndicatorColor(Color.parseColor("#ff789e"))
                    .createAgentWeb()
                    .ready()
                    .go(Constants.NEWS_ITEM_URL + mItemid + "&u=" + mUid );
        }else{
            mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .setIndicatorColor(Color.parseColor("#ff789e"))
                    .createAgentWeb()
                    .ready()
                    .go(Constants.NEWS_ITEM_URL + mItemid);
        }
        // The Java object is registered after go(...) has started loading, and each quickCallJs
        // call invokes the named page function with no arguments.
        if (mAgentWeb!=null) {
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this, this));
            mAgentWeb.getJsEntraceAccess().quickCallJs("zan");
            mAgentWeb.getJsEntraceAccess().quickCallJs("login");
            mAgentWeb.getJsEntraceAccess().quickCallJs("more");
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
            // The web view is paused after the activity's own onPause, while onResume resumes it
            // before super.
            mAgentWeb.getWebLifeCycle().onPause();

    }

    @Override
    protected void  onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
