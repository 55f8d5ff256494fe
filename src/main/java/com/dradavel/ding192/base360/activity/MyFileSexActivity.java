/*
 * Lets the user pick their sex for the profile file. onCreate sets the layout, binds the views,
 * reads the stored uid and attaches the click listeners. It then shows the mark on whichever
 * option the sex extra selects. Tapping a row posts that choice, 0 for the girl row and 1 for the
 * boy row, with the uid to the user-file URL, and closes the screen at once. Nothing is stored
 * locally. The back arrow and the back key close with a slide-out animation.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 我的档案-性别
 */
public class MyFileSexActivity extends SwipeBackActivity {


    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.rl_sex_girl)
    RelativeLayout mRlSexGirl;
    @InjectView(R.id.rl_sex_boy)
    RelativeLayout mRlSexBoy;
    @InjectView(R.id.iv_sex_girl)
    ImageView mIvSexGirl;
    @InjectView(R.id.iv_sex_boy)
    ImageView mIvSexBoy;

    private String mUid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file_sex);
        // Must run before initView, which calls setOnClickListener on the bound fields and would
        // hit null without it.
        ButterKnife.inject(this);
        mUid = (String) SPUtil.get(this, "uid", "");
        Log.e("mUid", mUid);
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so extras without "sex" show the girl
            // mark. Any value other than 0, such as 1 or 2, shows the boy mark. Only one icon is
            // made visible here.
            int sex = bundle.getInt("sex");
            if (sex == 0) {
                mIvSexGirl.setVisibility(View.VISIBLE);
            } else {
                mIvSexBoy.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Wires all three click handlers. Each handler closes the screen with the slide-out animation,
     * and the two row handlers post the choice first.
     */
    private void initView() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        mRlSexGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside the listener, this is the anonymous OnClickListener, not the activity, so
                // the request is tagged with the listener. The activity's cancelTag(this) in
                // onDestroy does not match it, and the post keeps running after the screen closes.
                OkGo.<String>post(Constants.SET_USER_FILE_URL)
                        .tag(this)
                        .params("uid", mUid)
                        .params("sex", 0)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (response.body() != null) {
                                }
                            }
                        });

                // Closes without waiting for the reply. Unlike the text screens, no copy of the
                // choice is written to preferences.
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        mRlSexBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as the girl row, but sends sex 1. It is tagged with this row's own
                // listener.
                OkGo.<String>post(Constants.SET_USER_FILE_URL)
                        .tag(this)
                        .params("uid", mUid)
                        .params("sex", 1)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (response.body() != null) {
                                }
                            }
                        });
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        // Cancels only requests tagged with the activity itself. The row posts are tagged with
        // their listeners, so they are not affected.
        OkGo.getInstance().cancelTag(this);
    }


}
