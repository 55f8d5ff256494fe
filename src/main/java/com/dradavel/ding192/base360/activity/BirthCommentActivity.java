/*
 * Hosts a web page inside an AgentWeb view that fills the ll_container layout, with a pink loading
 * indicator. The address comes from url(), which onCreate calls once; subclasses change only that
 * method and keep the layout, back handling and web lifecycle. The back arrow and the system back
 * key both close the screen with a slide to the right. onPause and onResume pass the activity's
 * lifecycle on to the web view.
 */
package com.dradavel.ding192.base360.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.just.library.AgentWeb;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Evaluation (评估) web page of the logged-in user: BIRTH_COMMENT_URL with the stored uid. The other
 * way (OtherWayActivity) and the service agreement (ServiceProtocolActivity) are this page with
 * their own address.
 */
public class BirthCommentActivity extends SwipeBackActivity {

    private LinearLayout mLlContainer;
    private ImageView mIvBack;
    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_comment);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        // url() is called once, here, after setContentView; a subclass's override runs inside this
        // onCreate.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setIndicatorColor(Color.parseColor("#ff789e"))
                .createAgentWeb()
                .ready()
                .go(url());
    }

    /** The page's address. */
    protected String url() {
        // With no stored uid the default "" is appended, so the request goes to BIRTH_COMMENT_URL
        // alone.
        return Constants.BIRTH_COMMENT_URL + SPUtil.get(this, "uid", "");
    }

    @Override
    protected void onPause() {
        // Pausing the web view first stops its page work while the screen is hidden; onResume
        // starts it again.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
