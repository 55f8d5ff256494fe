/*
 * Register screen: collects a phone number, an SMS code and a password, asks the server to send a
 * code, then posts phone and password to register. onCreate sets the layout, scales the
 * background, binds the views and records the activity with ActivityUtils. The three clickable
 * views then enter onClick, which reads all three trimmed inputs up front and branches by view id.
 * The send-code branch fills the shared fields mCode and mCodePhone when its reply arrives, and
 * the register branch posts only once the typed code and phone equal those two fields. Requests
 * are tagged with the activity so onDestroy can cancel them.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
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
import com.dradavel.ding192.base360.view.CountDownTimerUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.et_phone)
    ClearEditText mEtPhone;
    @InjectView(R.id.iv_yzm)
    ImageView mIvYzm;
    @InjectView(R.id.et_yzm)
    ClearEditText mEtYzm;
    @InjectView(R.id.et_pwd)
    ClearEditText mEtPwd;
    @InjectView(R.id.tv_register)
    TextView mTvRegister;
    @InjectView(R.id.tv_send_yzm)
    TextView mTvSendYzm;

    /**
     * Built in the register request's onStart and dismissed in its onSuccess, so it is kept as a
     * field both callbacks can reach.
     */
    private Dialog progressDialog;
    /**
     * Stays null until a code reply arrives; a null value makes the register check fail, since a
     * non-null typed code never equals null.
     */
    private String mCode;//验证码
    /**
     * Lets registration reject a code that was sent to another number: request a code for number
     * A, then edit the field to B, and mPhone.equals(mCodePhone) is false, so the code-error toast
     * shows.
     */
    private String mCodePhone;//收到验证码的手机号
    private SmsBean mSmsBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Uses findViewById directly, so it only needs setContentView to have run, not the
        // ButterKnife binding.
        ScaleImageUtils.scaleImage(this, findViewById(R.id.ll_register_bg), R.drawable.register_bg);

        // Must follow setContentView, because every bound view is looked up in the content just
        // set.
        ButterKnife.inject(this);
        ActivityUtils.getInstance().addActivity(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_register, R.id.tv_send_yzm})
    public void onClick(View view) {
        // Read on every click, the back arrow included; only the send-code and register branches
        // use them.
        String mPhone = mEtPhone.getText().toString().trim();
        String mYzm = mEtYzm.getText().toString().trim();
        String mPwd = mEtPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_send_yzm:
                // The empty check comes first, so isPhoneNumber only sees non-empty input.
                if (TextUtils.isEmpty(mPhone)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPhoneNumber(mPhone)) {
                    Toast.makeText(this, "非法手机号", Toast.LENGTH_SHORT).show();
                } else {
                    //手机号输入正确,发送短信
                    OkGo.<SmsBean>post(Constants.GET_SMS_URL)
                            .tag(this)
                            .params("phone", mPhone)
                            .execute(new JsonCallback<SmsBean>(SmsBean.class) {
                                @Override
                                public void onSuccess(Response<SmsBean> response) {
                                    // If the body is null, mCode and mCodePhone keep whatever an
                                    // earlier reply left in them.
                                    mSmsBean = response.body();
                                    if (mSmsBean != null) {
                                        mCode = mSmsBean.getCode();
                                        // mPhone is the value captured at click time, not the
                                        // field's content when the reply arrives.
                                        mCodePhone = mPhone;
                                        // A reply without a code leaves mCode null, so a later
                                        // register attempt falls into the code-error branch.
                                        if (mCode == null) {
                                            Toast.makeText(RegisterActivity.this, "验证码为空", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.e("mcode", "verification code received");
                                        }
                                    }

                                }

                                @Override
                                public void onError(Response<SmsBean> response) {
                                    super.onError(response);
                                }
                            });
                    // Started as soon as the request is queued, before any reply, so it runs even
                    // when the request fails.
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mTvSendYzm, 60000, 1000);
                    mCountDownTimerUtils.start();
                }
                break;
            case R.id.tv_register:
                // Checks run in this order and the first failure shows its toast and stops, e.g.
                // an empty password is reported before a wrong code.
                if (TextUtils.isEmpty(mPhone)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPhoneNumber(mPhone)) {
                    Toast.makeText(this, "非法手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mYzm)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mPwd)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPwd(mPwd)) {
                    Toast.makeText(this, "密码格式错误", Toast.LENGTH_SHORT).show();
                } else if (!mYzm.equals(mCode) || !mPhone.equals(mCodePhone)) {
                    Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                } else {
                    // 执行注册
                    OkGo.<String>post(Constants.REGISTER_URL)
                            .tag(this)
                            .params("phone", mPhone)
                            .params("password", mPwd)
                            .execute(new StringCallback() {
                                @Override
                                public void onStart(Request<String, ? extends Request> request) {
                                    super.onStart(request);
                                    // Shown in onStart so it covers the whole request; back can
                                    // cancel it, but a touch outside cannot.
                                    progressDialog = new Dialog(RegisterActivity.this, R.style.progress_dialog);
                                    progressDialog.setContentView(R.layout.dialog);
                                    progressDialog.setCancelable(true);
                                    progressDialog.getWindow()
                                            .setBackgroundDrawableResource(android.R.color.transparent);
                                    TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                                    msg.setText("加载中");
                                    progressDialog.show();
                                    progressDialog.setCanceledOnTouchOutside(false);
                                }

                                @Override
                                public void onSuccess(Response<String> response) {
                                    progressDialog.dismiss();
                                    String result = response.body();
                                    if (result != null) {
                                        // httpcode 200 shows a success toast and opens
                                        // LoginFastActivity with extra index set to 4; 202 and 203
                                        // show their own toasts; any other value shows nothing.
                                        // This activity is not finished on success, so it stays in
                                        // the back stack.
                                        JSONObject jsonObject = JSONObject.fromObject(result);
                                        int httpcode = jsonObject.getInt("httpcode");
                                        if (httpcode == 200) {
                                            Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                            Intent toMyFrag = new Intent(RegisterActivity.this, LoginFastActivity.class);
                                            toMyFrag.putExtra("index", 4);
                                            startActivity(toMyFrag);
                                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                        } else if (httpcode == 202) {
                                            Toast.makeText(RegisterActivity.this, "用户已存在", Toast.LENGTH_SHORT).show();
                                        } else if (httpcode == 203) {
                                            Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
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
        // Cancelling the requests tagged with this activity keeps late callbacks from reaching a
        // destroyed screen.
        ButterKnife.reset(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        // Applies the same slide-out animation as the back arrow.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
