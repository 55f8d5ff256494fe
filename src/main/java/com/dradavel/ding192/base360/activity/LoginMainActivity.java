/*
 * Logs in with phone number and password. The login button validates both inputs locally, then
 * posts them while a progress dialog is shown. The reply's httpcode decides what happens next: 200
 * saves phone, uid and a hasLogin flag, opens MainActivity and closes the registered activities,
 * while 202 and 203 show toasts. Other buttons open the register or reset-password screens, and
 * requests tagged with this activity are cancelled in onDestroy.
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
import com.dradavel.ding192.base360.dao.UserEntityDao;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.UserInfo;
import com.dradavel.ding192.base360.utils.ActivityUtils;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.utils.StringUtils;
import com.dradavel.ding192.base360.view.ClearEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 描述  默认登陆界面
 */

public class LoginMainActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.et_phone)
    ClearEditText mEtPhone;
    @InjectView(R.id.et_pwd)
    ClearEditText mEtPwd;
    @InjectView(R.id.tv_login)
    TextView mTvLogin;
    @InjectView(R.id.tv_register)
    TextView mTvRegister;
    @InjectView(R.id.tv_forget)
    TextView mTvForget;

    /**
     * Created anew in each request's onStart and dismissed in onSuccess or onError, so it only
     * exists once a login request has started.
     */
    private Dialog progressDialog;
    private UserEntityDao mUserEntityDao;
    private String mWebIntent;
    private String mValue;
    private String mId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);
        ButterKnife.inject(this);

        // Registers this screen with ActivityUtils so that killAllActivity after a successful
        // login closes it.
        ActivityUtils.getInstance().addActivity(this);

        Intent intent = getIntent();
        mWebIntent = intent.getStringExtra("webIntent");

        mValue = intent.getStringExtra("value");
        mId = intent.getStringExtra("id");
    }

    @OnClick({R.id.iv_back, R.id.et_phone, R.id.tv_login, R.id.tv_register, R.id.et_pwd, R.id.tv_forget})
    public void onClick(View view) {
        // Both fields are read and trimmed on every click, so input made only of spaces counts as
        // empty.
        String mPhone = mEtPhone.getText().toString().trim();
        String mPwd = mEtPwd.getText().toString().trim();

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_login:
                //手机号
                if (TextUtils.isEmpty(mPhone)) {
                    Toast.makeText(LoginMainActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPhoneNumber(mPhone)) {
                    Toast.makeText(LoginMainActivity.this, "非法手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mPwd)) {
                    Toast.makeText(LoginMainActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPwd(mPwd)) {
                    Toast.makeText(LoginMainActivity.this, "密码格式错误", Toast.LENGTH_SHORT).show();
                }   else {
                    // The phone and password go as form parameters, and the reply is parsed into a
                    // UserInfo by JsonCallback.
                    OkGo.<UserInfo>post(Constants.LOGIN_URL)
                            .tag(this)
                            .params("phone", mPhone)
                            .params("password", mPwd)
                            .execute(new JsonCallback<UserInfo>(UserInfo.class) {
                                @Override
                                public void onStart(Request<UserInfo, ? extends Request> request) {
                                    super.onStart(request);
                                    // The dialog is cancelable with back but not by touching
                                    // outside it. Dismissing it does not cancel the request, which
                                    // keeps running until it finishes or onDestroy cancels it.
                                    progressDialog = new Dialog(LoginMainActivity.this, R.style.progress_dialog);
                                    progressDialog.setContentView(R.layout.dialog);
                                    progressDialog.setCancelable(true);
                                    progressDialog.getWindow().setBackgroundDrawableResource(
                                            android.R.color.transparent);
                                    TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                                    msg.setText("加载中");
                                    progressDialog.show();
                                    progressDialog.setCanceledOnTouchOutside(false);
                                }

                                @Override
                                public void onSuccess(Response<UserInfo> response) {
                                    // Dismissed before the body is checked, so the dialog closes
                                    // even when the body is null.
                                    progressDialog.dismiss();
                                    UserInfo body = response.body();

                                        if(body!=null){
                                            int httpcode = body.getHttpcode();

                                            if (httpcode == 200) {
                                                UserInfo.UserBean userBean = response.body().getUser();

                                                // Unlike quick login, the phone saved is the number
                                                // the user typed, and uid takes whatever getId
                                                // returns.
                                                SPUtil.put(getApplicationContext(), "userPhone", mPhone);
                                                SPUtil.put(getApplicationContext(), "uid",userBean.getId());
                                                SPUtil.put(getApplicationContext(), "hasLogin", true);
                                                Intent toMyFrag = new Intent(LoginMainActivity.this, MainActivity.class);
                                                toMyFrag.putExtra("index",6);
                                                startActivity(toMyFrag);

                                                // This activity does not call finish itself. It is
                                                // closed here only because onCreate registered it
                                                // with ActivityUtils.
                                                ActivityUtils.getInstance().killAllActivity();
                                                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

                                            } else if (httpcode == 202) {
                                                Toast.makeText(LoginMainActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
                                            } else if (httpcode == 203) {
                                                Toast.makeText(LoginMainActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
                                            }
                                    }
                                }

                                @Override
                                public void onError(Response<UserInfo> response) {
                                    super.onError(response);
                                    // Dismisses the dialog that onStart showed, so a failed
                                    // request does not leave it on screen.
                                    progressDialog.dismiss();
                                }
                            });

                }
                break;
            case R.id.tv_register:
                // The login screen stays on the back stack beneath the register screen, and the
                // same is true for the reset-password screen.
                Intent intentToRegister = new Intent(LoginMainActivity.this, RegisterActivity.class);
                startActivity(intentToRegister);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case R.id.tv_forget:
                Intent intentToForget = new Intent(LoginMainActivity.this, ResetPwdActivity.class);
                startActivity(intentToForget);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any login request tagged with this activity, so its callbacks do not touch the
        // dialog or start MainActivity after this screen is gone.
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
