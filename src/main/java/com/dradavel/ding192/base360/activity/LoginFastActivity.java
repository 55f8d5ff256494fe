/*
 * Quick login by SMS code. The send button validates the phone number, asks the server for a code
 * and keeps the returned code together with the number it was sent to. The login button compares
 * the typed code and number with those kept values before posting a login. A successful reply
 * saves phone, uid and a hasLogin flag, opens MainActivity and closes the activities registered
 * with ActivityUtils. The webIntent, value and id extras are passed on when switching to the
 * password login screen, and every request is tagged with this activity so onDestroy can cancel
 * it.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.utils.StringUtils;
import com.dradavel.ding192.base360.view.ClearEditText;
import com.dradavel.ding192.base360.view.CountDownTimerUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;

/**
 * 描述  快速登陆界面
 */

public class LoginFastActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.et_phone)
    ClearEditText mEtPhone;
    @InjectView(R.id.iv_yzm)
    ImageView mIvYzm;
    @InjectView(R.id.et_yzm)
    ClearEditText mEtYzm;
    @InjectView(R.id.tv_send_yzm)
    TextView mTvSendYzm;
    @InjectView(R.id.tv_login_fast)
    TextView mTvLoginFast;
    @InjectView(R.id.tv_login)
    TextView mTvLogin;
    /**
     * Holds the last non-null SMS response body.
     */
    private SmsBean mSmsBean;
    /**
     * Stays null until the first SMS reply with a body arrives, so until then a login attempt
     * always ends in the code-error toast.
     */
    private String mCode;
    /**
     * Compared together with mCode, so a code sent to one number is rejected if the user then
     * types a different number.
     */
    private String mCodePhone;//收到验证码的手机号
    /**
     * Marker read from the launching intent. It is only used to choose which extras to forward to
     * LoginMainActivity.
     */
    private String mWebIntent;

    private Dialog progressDialog;
    private String mValue;
    private String mId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_fast);
        // Must follow setContentView, because injection looks the views up in the layout that was
        // just inflated.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        // Registers this screen so that killAllActivity after a successful login can close it.
        ActivityUtils.getInstance().addActivity(this);

        Intent intent = getIntent();
        // Any of these three extras may be null if the caller did not set it. They are only
        // forwarded, never checked here.
        mWebIntent = intent.getStringExtra("webIntent");

        mValue = intent.getStringExtra("value");
        mId = intent.getStringExtra("id");
    }

    @OnClick({R.id.iv_back, R.id.tv_send_yzm, R.id.tv_login_fast, R.id.tv_login})
    public void onClick(View view) {
        // Both fields are read and trimmed on every click, including back, so input made only of
        // spaces counts as empty.
        String mPhone = mEtPhone.getText().toString().trim();
        String mYzm = mEtYzm.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_send_yzm://发送验证码
                if (TextUtils.isEmpty(mPhone)) {
                    Toast.makeText(LoginFastActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPhoneNumber(mPhone)) {
                    Toast.makeText(LoginFastActivity.this, "非法手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // mPhone is captured when the request is made. The number saved later in
                    // mCodePhone is therefore the one the code was requested for, even if the
                    // field is edited before the reply arrives.
                    OkGo.<SmsBean>post(Constants.GET_SMS_URL)
                            .tag(this)
                            .params("phone", mPhone)
                            .execute(new JsonCallback<SmsBean>(SmsBean.class) {
                                @Override
                                public void onSuccess(Response<SmsBean> response) {
                                    mSmsBean = response.body();
                                    // A null body leaves the previous code and phone untouched, so
                                    // an older code stays valid.
                                    if(mSmsBean!=null){
                                        mCode = mSmsBean.getCode();
                                        mCodePhone = mPhone;
                                    }
                                }
                                @Override
                                public void onError(Response<SmsBean> response) {
                                    // Only the parent handling runs, and the stored code and phone
                                    // do not change.
                                    super.onError(response);
                                }
                            });

                    //60  总计时长 ,1 间隔时间
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mTvSendYzm, 60000, 1000);
                    // The countdown starts as soon as the request is sent, whether or not it
                    // succeeds.
                    mCountDownTimerUtils.start();
                }
                break;
            case R.id.tv_login_fast://快速登陆
                if (TextUtils.isEmpty(mPhone)) {
                    Toast.makeText(LoginFastActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPhoneNumber(mPhone)) {
                    Toast.makeText(LoginFastActivity.this, "非法手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mYzm)) {
                    Toast.makeText(LoginFastActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (mYzm.equals(mCode) && mPhone.equals(mCodePhone)) {
                    OkGo.<String>post(Constants.LOGIN_FAST_URL)
                            .tag(this)
                            .params("phone", mPhone)
                            .execute(new StringCallback() {

                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    if (body != null) {
                                        // The reply is parsed as raw JSON. Only httpcode 200 reads
                                        // the user object; any other code shows the failure toast.
                                        JSONObject jsonObject = JSONObject.fromObject(body);
                                        int httpcode = jsonObject.getInt("httpcode");

                                        if (httpcode == 200) {
                                            JSONObject json = jsonObject.getJSONObject("user");
                                            int id = json.getInt("id");
                                            String phone = json.getString("phone");

                                            Toast.makeText(LoginFastActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();

                                            SPUtil.put(getApplicationContext(), "userPhone", phone);
                                            // The numeric id is stored as a string under "uid",
                                            // and the phone saved is the one the server returned.
                                            SPUtil.put(getApplicationContext(), "uid",String.valueOf(id));
                                            SPUtil.put(getApplicationContext(), "hasLogin", true);
                                            Intent toMyFrag = new Intent(LoginFastActivity.this, MainActivity.class);
                                            // MainActivity is started with index 6 before the
                                            // activities are closed, so the new screen is already
                                            // launched when killAllActivity runs.
                                            toMyFrag.putExtra("index",6);
                                            startActivity(toMyFrag);

                                            LoginFastActivity.this.finish();
                                            // finish is called on this activity directly, then
                                            // every activity registered with ActivityUtils is
                                            // closed as well.
                                            ActivityUtils.getInstance().killAllActivity();
                                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                        } else {
                                            Toast.makeText(LoginFastActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            });
                } else {
                    Toast.makeText(LoginFastActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_login://返回登陆
                Intent intentToLogin = new Intent(LoginFastActivity.this, LoginMainActivity.class);

                // Only the four known markers are forwarded. A null or unknown mWebIntent sends no
                // marker, and id is added only for "commentDetail".
                if ("backNewsDetail".equals(mWebIntent)) {
                    intentToLogin.putExtra("webIntent", "backNewsDetail");
                } else if ("backAppreciateList".equals(mWebIntent)) {
                    intentToLogin.putExtra("webIntent", "backAppreciateList");
                } else if ("commentDetail".equals(mWebIntent)) {
                    intentToLogin.putExtra("webIntent", "commentDetail");
                    intentToLogin.putExtra("id", mId);
                } else if ("commentList".equals(mWebIntent)) {
                    intentToLogin.putExtra("webIntent", "commentList");
                }

                // value is forwarded in every case, even when it is null.
                intentToLogin.putExtra("value", mValue);

                // This screen is not finished, so it stays on the back stack under the password
                // login screen.
                startActivity(intentToLogin);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the SMS and login requests tagged with this activity, so their callbacks do not
        // touch views or start screens after it is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        // Plays the same left-to-right slide that the back icon uses.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

}
