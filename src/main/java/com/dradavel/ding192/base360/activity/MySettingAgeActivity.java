/*
 * Edits the user's age: the field is prefilled from an int intent extra, and saving requires a
 * number from 18 to 50. A valid age is posted with the stored phone number to the user-info
 * endpoint, then the screen closes with a slide-out animation and the text is stored locally under
 * my_setting_age. The phone number is read from preferences in onCreate and shared with the save
 * path, and the views must be bound before either step reads them.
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

public class MySettingAgeActivity extends SwipeBackActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    @InjectView(R.id.et)
    EditText et;
    /**
     * Read once in onCreate from preferences under userPhone, with an empty-string default, and
     * sent with the save request.
     */
    private String mUserPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_my_setting_age);
        ButterKnife.inject(this);
        mUserPhone = (String) SPUtil.get(MySettingAgeActivity.this, "userPhone", "");
        Log.e("mUserPhone", mUserPhone);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt yields 0 when the age key is missing, so the field then shows 0.
            int age = extras.getInt("age");
            et.setText(age + "");
        }
    }

    @OnClick({R.id.iv_back,R.id.tv_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_save:
                String etAge = et.getText().toString().trim();
                // The checks short-circuit left to right, so parseInt only sees non-empty text
                // that isNumeric accepted; for example 17 and 51 are rejected while 18 and 50
                // pass.
                if (TextUtils.isEmpty(etAge) || !StringUtils.isNumeric(etAge) || (Integer.parseInt(etAge) < 18 || Integer.parseInt(etAge) > 50)) {
                    Toast.makeText(MySettingAgeActivity.this, "年龄区间为18-50岁", Toast.LENGTH_SHORT).show();
                    return;
                }

                OkGo.<String>post(Constants.UPDATE_USER_INFO_URL)
                        .tag(getApplicationContext())
                        .params("phone", mUserPhone)
                        .params("age", Integer.parseInt(etAge))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String data = response.body();
                                if (data != null) {

                                }
                            }
                        });
                // finish runs as soon as the request is queued, without waiting for the reply, and
                // the my_setting_age value is written whatever the server answers.
                finish();
                this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                SPUtil.put(MySettingAgeActivity.this, "my_setting_age", etAge);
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
        // Adds finish and the slide-out animation after the default back handling, giving the same
        // exit as the back button.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
