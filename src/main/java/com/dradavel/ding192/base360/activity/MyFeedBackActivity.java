/*
 * Lets the user type feedback and posts it with the stored uid; text that trims to empty only
 * shows a prompt. On a non-empty submit the activity starts the request and then finishes at once,
 * without waiting for the reply. The success toast uses the application context so it can still
 * show after the screen is gone. The submitted text is also saved locally under "my_feedback".
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyFeedBackActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.et)
    EditText et;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    private String uid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_my_feedback);
        ButterKnife.inject(this);
        initView();
        // Falls back to an empty string when no uid is stored, and that value is still sent with
        // the request.
        uid = (String) SPUtil.get(MyFeedBackActivity.this, "uid", "");

    }

    private void initView() {
    }

    @OnClick({R.id.iv_back,R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_submit://提交
                // Trimming makes input of only spaces or line breaks count as empty, which takes
                // the prompt branch.
                String feedback = et.getText().toString().trim();
                if(!TextUtils.isEmpty(feedback)) {
                    // Tagged with the application context, not the activity, so cancelTag(this) in
                    // onDestroy does not match it and the post goes on after finish.
                    OkGo.<String>post(Constants.UPLOAD_ADVICE_URL)
                            .tag(getApplicationContext())
                            .params("uid", uid)
                            .params("content", feedback)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    if (response.body() != null) {
                                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    // Runs right after the request starts, so the screen closes whatever the
                    // server answers.
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    // Saved whether or not the post succeeds.
                    SPUtil.put(MyFeedBackActivity.this,"my_feedback",feedback);
                }else {
                    Toast.makeText(this,"请输入反馈意见",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views before cancelling requests tagged with this activity.
        ButterKnife.reset(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
