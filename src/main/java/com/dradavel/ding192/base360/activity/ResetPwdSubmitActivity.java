/*
 * Second step of a password reset. It checks the typed code and the two password fields on the
 * device, then posts the phone and new password to UPDATE_USER_INFO_URL. The phone and the
 * expected code both arrive as intent extras, so the code check is a string comparison with no
 * server call. When the reply's httpcode is 200 it opens the login screen, clears the activity
 * stack through ActivityUtils and closes itself; any other code shows a failure toast and keeps
 * the screen open.
 */
package com.dradavel.ding192.base360.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.utils.ActivityUtils;
import com.dradavel.ding192.base360.utils.StringUtils;
import com.dradavel.ding192.base360.view.ClearEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;

/**
 * 重置密码第二步: the SMS code sent to the "phone" extra (its value is the "code" extra) and the new
 * password twice. The password is saved through user/update, then the password login opens.
 */
public class ResetPwdSubmitActivity extends SwipeBackActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private ClearEditText mEtYzm;
    private ClearEditText mEtPwd;
    private ClearEditText mEtPwdConfirm;
    private TextView mTvSubmit;
    /**
     * Set in onCreate from the "phone" extra and sent as the phone parameter of the update.
     */
    private String mPhone;
    /**
     * Set from the "code" extra; it is null when the extra is absent, and then no typed code can
     * match.
     */
    private String mCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_submit);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mEtYzm = (ClearEditText) findViewById(R.id.et_yzm);
        mEtPwd = (ClearEditText) findViewById(R.id.et_pwd);
        mEtPwdConfirm = (ClearEditText) findViewById(R.id.et_pwd_confirm);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mIvBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mPhone = getIntent().getStringExtra("phone");
        mCode = getIntent().getStringExtra("code");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_submit:
                String yzm = mEtYzm.getText().toString().trim();
                final String pwd = mEtPwd.getText().toString().trim();
                String pwdConfirm = mEtPwdConfirm.getText().toString().trim();
                // The checks run in this order and stop at the first failure: empty code, empty
                // password, mismatch, format, wrong code. Example: code "1234" with passwords
                // "abc" and "abd" shows 两次密码不一致, even if the code is also wrong.
                if (TextUtils.isEmpty(yzm)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!pwd.equals(pwdConfirm)) {
                    Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPwd(pwd)) {
                    Toast.makeText(this, "密码格式错误", Toast.LENGTH_SHORT).show();
                } else if (!yzm.equals(mCode)) {
                    Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                } else {
                    // Tagged with this activity, so the cancelTag call in onDestroy cancels the
                    // request if the screen goes away before the reply.
                    OkGo.<String>post(Constants.UPDATE_USER_INFO_URL)
                            .tag(this)
                            .params("phone", mPhone)
                            .params("password", pwd)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String result = response.body();
                                    // A null body does nothing: no toast is shown and the screen
                                    // stays open.
                                    if (result != null) {
                                        JSONObject jsonObject = JSONObject.fromObject(result);
                                        // Success is read from the httpcode field of the JSON
                                        // body, not from the HTTP status.
                                        if (jsonObject.getInt("httpcode") == 200) {
                                            Toast.makeText(getApplicationContext(), "密码重置成功", Toast.LENGTH_SHORT).show();
                                            Intent toLogin = new Intent(ResetPwdSubmitActivity.this, LoginMainActivity.class);
                                            startActivity(toLogin);
                                            // Closes the login and reset screens left below.
                                            ActivityUtils.getInstance().killAllActivity();
                                            finish();
                                            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                        } else {
                                            // Any httpcode other than 200 ends here, with the
                                            // fields left as typed so the user can try again.
                                            Toast.makeText(getApplicationContext(), "密码重置失败", Toast.LENGTH_SHORT).show();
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
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
