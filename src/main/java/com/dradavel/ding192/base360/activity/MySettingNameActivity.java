/*
 * Lets the user change their nickname. onCreate reads the stored phone from SPUtil and fills the
 * text box from the intent. Tapping save trims the text and rejects empty input with a toast.
 * Otherwise it posts phone and username to UPDATE_USER_INFO_URL, closes the screen and writes the
 * name locally under "my_setting_name".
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

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Edits the user name, prefilled from the "username" extra, and saves it through user/update with
 * the stored phone, as the other setting editors do.
 */
public class MySettingNameActivity extends SwipeBackActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvSave;
    private EditText et;
    /**
     * Read from the SPUtil key "userPhone"; it defaults to "" when nothing is stored and is sent
     * as it is.
     */
    private String mUserPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting_name);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvSave = (TextView) findViewById(R.id.tv_save);
        et = (EditText) findViewById(R.id.et);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        mUserPhone = (String) SPUtil.get(MySettingNameActivity.this, "userPhone", "");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            et.setText(extras.getString("username"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_save:
                String username = et.getText().toString().trim();
                // Trimming happens first, so a name of only spaces counts as empty and nothing is
                // posted.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(MySettingNameActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The screen does not wait for the reply: it closes and saves the name locally
                // right after queuing the post, and onSuccess leaves the body unread.
                OkGo.<String>post(Constants.UPDATE_USER_INFO_URL)
                        .tag(getApplicationContext())
                        .params("phone", mUserPhone)
                        .params("username", username)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                            }
                        });
                finish();
                this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                // Stored after finish(); finish only schedules the close, so this line still runs.
                SPUtil.put(MySettingNameActivity.this, "my_setting_name", username);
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
