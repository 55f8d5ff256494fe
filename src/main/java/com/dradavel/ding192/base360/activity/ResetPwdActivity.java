/*
 * Password reset, first step: validates the phone number, asks the server whether it belongs to a
 * user, and if so requests an SMS code and opens ResetPwdSubmitActivity with the phone and code as
 * extras. The two requests are chained: the code request is sent only from inside the reset
 * request's success callback. mCode and mSmsBean are written by the inner callback and read there
 * at once to build the intent. onDestroy cancels requests tagged with the activity and clears the
 * bound views.
 */
package com.dradavel.ding192.base360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.SmsBean;
import com.dradavel.ding192.base360.utils.ActivityUtils;
import com.dradavel.ding192.base360.utils.ScaleImageUtils;
import com.dradavel.ding192.base360.utils.StringUtils;
import com.dradavel.ding192.base360.view.ClearEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;

/**
 * 重置密码界面
 */
public class ResetPwdActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.et_phone)
    ClearEditText mEtPhone;
    @InjectView(R.id.tv_reset)
    TextView mTvReset;

    /**
     * Filled from the SMS reply and passed on to the next screen instead of being checked here.
     */
    private String mCode;
    private SmsBean mSmsBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ScaleImageUtils.scaleImage(this, findViewById(R.id.ll_reset_pwd_bg), R.drawable.reset_pwd_bg);

        ButterKnife.inject(this);
        ActivityUtils.getInstance().addActivity(this);
    }

    @OnClick({R.id.iv_back, R.id.et_phone, R.id.tv_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_reset:
                // Declared final so both nested callbacks can read it.
                final String phone = mEtPhone.getText().toString().trim();
                // The empty check runs before the format check, so isPhoneNumber only sees
                // non-empty input.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPhoneNumber(phone)) {
                    Toast.makeText(this, "非法手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // The first request only checks whether the account exists; its reply decides
                    // whether a code is sent.
                    OkGo.<String>post(Constants.RESET_PWD_URL)
                            .tag(this)
                            .params("phone", phone)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String result = response.body();
                                    if (result != null) {
                                        JSONObject jsonObject = JSONObject.fromObject(result);
                                        int httpcode = jsonObject.getInt("httpcode");
                                        // Only 203 stops the flow. Any other code goes on to
                                        // request an SMS code, e.g. 200 does, and so would 500.
                                        if (httpcode == 203) {
                                            Toast.makeText(getApplicationContext(), "用户不存在", Toast.LENGTH_SHORT).show();
                                        } else {
                                            //发送验证码
                                            OkGo.<SmsBean>post(Constants.GET_SMS_URL)
                                                    .tag(this)
                                                    .params("phone", phone)
                                                    .execute(new JsonCallback<SmsBean>(SmsBean.class) {
                                                        @Override
                                                        public void onSuccess(Response<SmsBean> response) {
                                                            // A null body leaves mCode unchanged and nothing
                                                            // further happens.
                                                            mSmsBean = response.body();
                                                            if (mSmsBean != null) {
                                                                mCode = mSmsBean.getCode();
                                                                // A reply without a code stops here with a toast and
                                                                // no navigation.
                                                                if (mCode == null) {
                                                                    Toast.makeText(ResetPwdActivity.this, "验证码为空", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    Log.e("mcode", "verification code received");
                                                                    //验证码成功获取，跳转到ResetPwdSubmitActivity
                                                                    Intent intentToResetPwdSubmit = new Intent(ResetPwdActivity.this, ResetPwdSubmitActivity.class);
                                                                    // The phone and code travel under the keys phone and
                                                                    // code.
                                                                    intentToResetPwdSubmit.putExtra("phone", phone);
                                                                    intentToResetPwdSubmit.putExtra("code", mCode);
                                                                    startActivity(intentToResetPwdSubmit);
                                                                    // Slides in from the right, the reverse of the back
                                                                    // animation used elsewhere here.
                                                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Response<SmsBean> response) {
                                                            super.onError(response);
                                                        }
                                                    });
                                        }
                                    }
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        // Cancels pending requests tagged with this activity so their callbacks do not run on a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        // Uses the same slide-out animation as the back arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
