/*
 * Shows and changes the user's sex, coded as 0 for the girl row and 1 for the boy row. onCreate
 * binds the views and loads the stored phone number, then initView marks the current choice from
 * the intent extra and attaches the click listeners. That order matters because initView reads the
 * bound views and the listeners send the phone number. Tapping a row posts the phone number and
 * the chosen code to the user-info endpoint and closes the screen at once with a slide-out
 * animation.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MySettingSexActivity extends SwipeBackActivity {
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.rl_sex_girl)
    RelativeLayout mRlSexGirl;
    @InjectView(R.id.rl_sex_boy)
    RelativeLayout mRlSexBoy;
    @InjectView(R.id.tv_sex_girl)
    TextView mTvSexGirl;
    @InjectView(R.id.tv_sex_boy)
    TextView mTvSexBoy;
    @InjectView(R.id.iv_sex_girl)
    ImageView mIvSexGirl;
    @InjectView(R.id.iv_sex_boy)
    ImageView mIvSexBoy;
    /**
     * Read once in onCreate under userPhone, with an empty-string default, and sent with each
     * row's request.
     */
    private String mUserPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_my_setting_sex);
        ButterKnife.inject(this);
        mUserPhone = (String) SPUtil.get(MySettingSexActivity.this, "userPhone", "");
        Log.e("mUserPhone", mUserPhone);
        initView();
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent, so a missing sex marks the girl row and any
            // nonzero value marks the boy row; with no extras at all, neither icon is changed.
            int sex = extras.getInt("sex");
            if (sex == 0) {
                mIvSexGirl.setVisibility(View.VISIBLE);
            } else {
                mIvSexBoy.setVisibility(View.VISIBLE);
            }
        }

        // The injector attaches no listeners, so every click handler for this screen is set here.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySettingSexActivity.this.finish();
                MySettingSexActivity.this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        mRlSexGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新后台数据
                OkGo.<String>post(Constants.UPDATE_USER_INFO_URL)
                        .tag(this)
                        .params("phone", mUserPhone)
                        .params("sex", 0)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String data = response.body();
                                if (data != null) {

                                }
                            }
                        });
                // The screen closes right after the request is queued, without waiting for the
                // reply.
                MySettingSexActivity.this.finish();
                MySettingSexActivity.this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        // Same flow as the girl row; only the posted sex code differs, 1 instead of 0.
        mRlSexBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新后台数据
                OkGo.<String>post(Constants.UPDATE_USER_INFO_URL)
                        .tag(this)
                        .params("phone", mUserPhone)
                        .params("sex", 1)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String data = response.body();
                                if (data != null) {

                                }
                            }
                        });
                MySettingSexActivity.this.finish();
                MySettingSexActivity.this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解绑ButterKnife
        ButterKnife.reset(this);
        //关闭网络请求
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        // Adds finish and the slide-out animation after the default back handling, matching the
        // back icon's exit.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
