/*
 * Lets a user join as a member after confirming a phone number with an SMS code. onCreate reads
 * the stored uid and phone, and init prefills the phone field and wires three click handlers.
 * Sending a code posts the phone, keeps the code the server returns together with the number it
 * went to, and starts a 60-second countdown on the send button. Joining checks the typed code and
 * phone against those two fields before posting phone and uid. A reply whose httpcode is 200 opens
 * CreateMealsActivity and closes this screen.
 */
package com.dradavel.ding192.base360.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.net.JsonCallback;
import com.dradavel.ding192.base360.net.bean.SmsBean;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.utils.StringUtils;
import com.dradavel.ding192.base360.view.ClearEditText;
import com.dradavel.ding192.base360.view.CountDownTimerUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import net.sf.json.JSONObject;

public class JoinMemberActivity extends SwipeBackActivity {

    @InjectView(R.id.ll_back)
    LinearLayout mLlBack;
    @InjectView(R.id.et_phone)
    ClearEditText mEtPhone;
    @InjectView(R.id.et_yzm)
    ClearEditText mEtYzm;
    @InjectView(R.id.tv_send_yzm)
    TextView mTvSendYzm;
    @InjectView(R.id.tv_join_member)
    TextView mTvJoinMember;
    /**
     * Built anew in each join request's onStart and dismissed in its onSuccess.
     */
    private Dialog progressDialog;
    private String mUserPhone;
    private SmsBean mSmsBean;
    /**
     * Stays null until an SMS response with a body arrives; the join handler treats null as
     * "request the code again".
     */
    private String mCode;
    /**
     * Compared with the phone field on join. If the number is edited after the code was requested,
     * the join shows the wrong-code toast.
     */
    private String mCodePhone;//收到验证码的手机号
    private String mUid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_member);
        ButterKnife.inject(this);
        // The uid read here is sent with the join request, while the stored phone only prefills
        // the input.
        mUid = (String) SPUtil.get(JoinMemberActivity.this, "uid", "");
        mUserPhone = (String) SPUtil.get(JoinMemberActivity.this, "userPhone", "");
        Log.e("joinmenberUid",mUid);
        Log.e("mUserPhone",mUserPhone);
        init();
    }

    private void init() {
        // Prefilled so a code can be requested without typing, but the field stays editable.
        mEtPhone.setText(mUserPhone);
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
        mTvSendYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs before StringUtils.isPhoneNumber, so a blank field shows
                // the empty-phone toast rather than the invalid-number one.
                String mPhone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    Toast.makeText(JoinMemberActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPhoneNumber(mPhone)) {
                    Toast.makeText(JoinMemberActivity.this, "非法手机号", Toast.LENGTH_SHORT).show();
                } else {
                    OkGo.<SmsBean>post(Constants.GET_SMS_URL)
                            .tag(this)
                            .params("phone", mPhone)
                            .execute(new JsonCallback<SmsBean>(SmsBean.class) {
                                @Override
                                public void onSuccess(Response<SmsBean> response) {
                                    // A later successful response overwrites mCode and mCodePhone,
                                    // so only the most recent code can match.
                                    mSmsBean = response.body();
                                    if (mSmsBean != null) {
                                        mCode = mSmsBean.getCode();
                                        // mPhone holds the text captured when the button was
                                        // clicked, not the field's current text.
                                        mCodePhone = mPhone;
                                    }
                                }

                                @Override
                                public void onError(Response<SmsBean> response) {
                                    super.onError(response);
                                }
                            });
                    // The countdown starts as soon as the request is queued, without waiting for
                    // its result. It runs 60000 ms in 1000 ms steps, which makes 60 ticks.
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mTvSendYzm, 60000, 1000);
                    mCountDownTimerUtils.start();
                }
            }
        });
        mTvJoinMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mPhone = mEtPhone.getText().toString().trim();
                String mYzm = mEtYzm.getText().toString().trim();
                if (TextUtils.isEmpty(mPhone)) {
                    Toast.makeText(JoinMemberActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPhoneNumber(mPhone)) {
                    Toast.makeText(JoinMemberActivity.this, "非法手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mYzm)) {
                    Toast.makeText(JoinMemberActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (mCode == null) {
                    Toast.makeText(JoinMemberActivity.this, "请重新获取验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // Both must match. A code "1234" sent to number A and then entered with number
                    // B gives the wrong-code toast, and so does number A with "1243".
                    if (mCode.equals(mYzm) && mPhone.equals(mCodePhone)) {
                        OkGo.<String>post(Constants.JOIN_MEMBER_URL)
                                .tag(this)
                                .params("phone", mPhone)
                                .params("uid", mUid)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        progressDialog = new Dialog(JoinMemberActivity.this, R.style.progress_dialog);
                                        progressDialog.setContentView(R.layout.dialog);
                                        // The back key can cancel the dialog, but
                                        // setCanceledOnTouchOutside(false) below stops a touch
                                        // outside from closing it.
                                        progressDialog.setCancelable(true);
                                        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                        TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
                                        msg.setText("加载中");
                                        progressDialog.show();
                                        progressDialog.setCanceledOnTouchOutside(false);
                                    }
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        progressDialog.dismiss();
                                        String body = response.body();
                                        if (body != null) {
                                            // The body is parsed as a JSON object and its httpcode
                                            // field decides the outcome. Any value other than 200
                                            // shows the join-failed toast.
                                            JSONObject jsonObject = JSONObject.fromObject(body);
                                            int code = jsonObject.getInt("httpcode");
                                            if (code == 200) {
                                                Toast.makeText(JoinMemberActivity.this, "加入会员成功", Toast.LENGTH_SHORT).show();
                                                Intent toBuyMeals = new Intent(JoinMemberActivity.this, CreateMealsActivity.class);
                                                startActivity(toBuyMeals);
                                                // Finishing after startActivity keeps this screen
                                                // off the back stack, so pressing back from
                                                // CreateMealsActivity does not return here.
                                                finish();
                                                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                                            } else {
                                                Toast.makeText(JoinMemberActivity.this, "加入会员失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText(JoinMemberActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this applies the same left-to-right slide as the back
        // container.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
