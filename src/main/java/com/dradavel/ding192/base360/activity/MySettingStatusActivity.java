/*
 * Shows the user's current status as one of three rows and lets them pick a new one. onCreate
 * inflates the layout, binds views through the generated injector, reads the stored phone number
 * and then wires the screen in initView. The "status" value in the launch extras marks one row
 * with its icon. Tapping a row posts that row's code (0, 1 or 2) with the phone number to the
 * user-info update URL and closes the screen straight away, without waiting for the answer.
 * onDestroy nulls the bound views and asks OkGo to cancel requests tagged with the activity.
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

public class MySettingStatusActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_report_title)
    TextView tvReportTitle;
    @InjectView(R.id.tv_status_pre)
    TextView tvStatusPre;
    /**
     * initView only ever turns one of the three iv icons VISIBLE and never hides any, so how the
     * unmarked icons look depends on their starting state in the layout.
     */
    @InjectView(R.id.iv_status_pre)
    ImageView ivStatusPre;
    @InjectView(R.id.rl_status_pre)
    RelativeLayout rlStatusPre;
    @InjectView(R.id.tv_status_middle)
    TextView tvStatusMiddle;
    @InjectView(R.id.iv_status_middle)
    ImageView ivStatusMiddle;
    @InjectView(R.id.rl_status_middle)
    RelativeLayout rlStatusMiddle;
    @InjectView(R.id.tv_status_pregnant)
    TextView tvStatusPregnant;
    @InjectView(R.id.iv_status_pregnant)
    ImageView ivStatusPregnant;
    @InjectView(R.id.rl_status_pregnant)
    RelativeLayout rlStatusPregnant;
    /**
     * Read once in onCreate under the key "userPhone", defaulting to an empty string when nothing
     * is stored, and sent as the "phone" parameter with every status update.
     */
    private String mUserPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.inject, because the injector finds every
        // view in the activity's content and fails for any id it cannot find.
        setContentView(R.layout.frag_my_setting_status);
        ButterKnife.inject(this);
        // SPUtil.get returns the stored value untyped, so it is cast to String; the "" default is
        // what gets posted when no phone was ever saved.
        mUserPhone = (String) SPUtil.get(this, "userPhone", "");
        Log.e("mUserPhone", mUserPhone);
        // initView runs after injection because it uses the bound fields straight away.
        initView();
    }

    private void initView() {
        // Extras are null when the screen is started without any, and then no row is marked.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt falls back to 0 when the extras lack "status", so such a launch marks the
            // first row; a value such as 3 matches no case and leaves every icon unchanged.
            int status = extras.getInt("status");
            switch (status) {
                case 0:
                    ivStatusPre.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ivStatusMiddle.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ivStatusPregnant.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // The back icon closes the screen with the slide-from-left / slide-to-right pair, the same
        // pair used by onBackPressed and by each row.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        rlStatusPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts form parameters phone and status 0; the success callback reads nothing
                // from the body, so the screen never reflects the server's answer.
                OkGo.<String>post(Constants.UPDATE_USER_INFO_URL)
                        .tag(this)
                        .params("phone", mUserPhone)
                        .params("status", 0)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (response.body() != null) {

                                }
                            }
                        });
                // execute returns at once, so finish runs before any answer arrives and the screen
                // closes whether or not the update succeeds.
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        rlStatusMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as the first row, but with status 1.
                OkGo.<String>post(Constants.UPDATE_USER_INFO_URL)
                        .tag(this)
                        .params("phone", mUserPhone)
                        .params("status", 1)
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
        rlStatusPregnant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as the first row, but with status 2.
                OkGo.<String>post(Constants.UPDATE_USER_INFO_URL)
                        .tag(this)
                        .params("phone", mUserPhone)
                        .params("status", 2)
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
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate so they are not held after the screen is destroyed.
        ButterKnife.reset(this);
        // Cancels any pending OkGo requests whose tag is this activity instance.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        // Finishes with the same slide-out animation pair as the back icon and the rows.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
