/*
 * Lets the user enter a phone number, which save accepts only when it is non-empty and
 * StringUtils.isPhoneNumber approves it. An accepted number closes the screen with a slide-out
 * animation and is stored locally under my_setting_phone. No network request is made, so onDestroy
 * only releases the view bindings.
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
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.utils.StringUtils;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MySettingPhoneActivity extends SwipeBackActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    @InjectView(R.id.et)
    EditText et;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_my_setting_phone);
        ButterKnife.inject(this);
    }

    @OnClick({R.id.iv_back,R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_save:
                String phone = et.getText().toString().trim();
                // An invalid entry shows a toast and keeps the screen open for correction.
                if (TextUtils.isEmpty(phone) || !StringUtils.isPhoneNumber(phone)) {
                    Toast.makeText(MySettingPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                finish();
                this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                // This put still runs, because finish only schedules the close and does not end
                // the method.
                SPUtil.put(MySettingPhoneActivity.this, "my_setting_phone", phone);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * 设置页面滑动关闭
     */
    @Override
    public void onBackPressed() {
        // Adds finish and the slide-out animation after the default back handling, the same exit
        // as the back button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
