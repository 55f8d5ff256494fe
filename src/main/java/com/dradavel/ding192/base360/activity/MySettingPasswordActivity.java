/*
 * Changes the user's password: on save, both entries must be non-empty, equal and pass
 * StringUtils.isPwd, and each failed check shows its own toast. The password is then posted with
 * the stored phone number to the user-info endpoint. Unlike the age and sex screens, this one
 * stays open until the reply arrives and closes only when the JSON body reports httpcode 200. The
 * phone number is loaded in onCreate after the views are bound and is used by the save path, and
 * onDestroy cancels requests tagged with this activity.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

public class MySettingPasswordActivity extends SwipeBackActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    @InjectView(R.id.et)
    EditText et;
    @InjectView(R.id.et_confirm)
    EditText etConfirm;
    /**
     * Loaded once in onCreate from preferences under userPhone, with an empty-string default.
     */
    private String mUserPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_my_setting_password);
        ButterKnife.inject(this);
        mUserPhone = (String) SPUtil.get(MySettingPasswordActivity.this, "userPhone", "");
        Log.e("mUserPhone", mUserPhone);
    }

    @OnClick({R.id.iv_back,R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_save:
                String new_password = et.getText().toString().trim();
                final String confirm_password = etConfirm.getText().toString().trim();
                // Each check returns early, so only the first failing rule is reported; for
                // example, entries abc and abd fail the equality check before isPwd is ever
                // called.
                if(TextUtils.isEmpty(new_password) || TextUtils.isEmpty(confirm_password)){
                    Toast.makeText(MySettingPasswordActivity.this, "原密码或者修改的密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!new_password.equals(confirm_password)){
                    Toast.makeText(MySettingPasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!StringUtils.isPwd(confirm_password)){
                    Toast.makeText(MySettingPasswordActivity.this,"登录密码长度错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(new_password) || TextUtils.isEmpty(confirm_password) || !new_password.equals(confirm_password) || !StringUtils.isPwd(confirm_password)){
                    Toast.makeText(MySettingPasswordActivity.this,"请输入正确的密码",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Tagged with the activity so that cancelTag in onDestroy can cancel the request
                // if the screen closes first.
                OkGo.<String>post(Constants.UPDATE_USER_INFO_URL)
                        .tag(this)
                        .params("phone", mUserPhone)
                        .params("password", confirm_password)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String data = response.body();
                                // A null body shows no toast and leaves the screen open.
                                if (data != null) {
                                    // A body that isn't JSON, or has no httpcode, counts as a failure.
                                    JSONObject jsonObject = JSONUtils.mayBeJSON(data) ? JSONObject.fromObject(data) : new JSONObject();
                                    // optInt returns 0 when httpcode is absent or not numeric,
                                    // which leads to the failure branch.
                                    int code = jsonObject.optInt("httpcode");
                                    if (code == 200) {
                                        Toast.makeText(getApplicationContext(),"密码修改成功",Toast.LENGTH_SHORT).show();
                                        // The screen closes only on success, so after a failure
                                        // the user can correct the entries and retry.
                                        finish();
                                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                                    } else {
                                        Toast.makeText(getApplicationContext(),"密码修改失败",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                break;
        }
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
        // back button's exit.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
