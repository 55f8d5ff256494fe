/*
 * Lets the user edit the emergency contact phone number in their profile file. onCreate sets the
 * layout, reads the stored uid, binds the views and fills the field from the contactPhone extra. A
 * tap on save checks the trimmed text and posts it with the uid to the user-file URL. It then
 * closes the screen and keeps a local copy in shared preferences. The back arrow and the back key
 * both close the screen with a slide-out animation, and onDestroy unbinds the views.
 */
package com.dradavel.ding192.base360.activity;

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
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.utils.StringUtils;
import com.dradavel.ding192.base360.view.ClearEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 我的档案-紧急联系人手机号码
 */
public class MyFileEmergencyContactPhoneActivity extends SwipeBackActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    @InjectView(R.id.et)
    ClearEditText et;

    /**
     * User id read from preferences in onCreate and sent with each save request as "uid".
     */
    private String mUid;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file_emergency_contact_phone);
        mUid = (String) SPUtil.get(this, "uid", "");
        Log.e("mUid",mUid);
        // Must come after setContentView, because binding looks views up in the inflated layout,
        // and before et is used below.
        ButterKnife.inject(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras the field keeps its layout text. A bundle without contactPhone yields
        // null, which setText shows as an empty field.
        if (bundle != null){
            String contactPhone = bundle.getString("contactPhone");
            et.setText(contactPhone);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_save:
                String emergencyContactPhone = et.getText().toString().trim();
                // Empty text and numbers rejected by StringUtils.isPhoneNumber both fall through
                // to the toast, and the screen stays open. For example, "   " trims to "" and is
                // refused before the number check runs.
                if (!TextUtils.isEmpty(emergencyContactPhone) && StringUtils.isPhoneNumber(emergencyContactPhone)){
                    // Tagged with the application: the screen closes at once, and its onDestroy must
                    // not cancel the save.
                    OkGo.<String>post(Constants.SET_USER_FILE_URL)
                            .tag(getApplicationContext())
                            .params("uid",mUid)
                            .params("contact_phone",emergencyContactPhone)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    if (response.body() != null){
                                    }
                                }
                            });
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    // Runs after finish, which only schedules the close, so the value is still
                    // stored under my_file_emergencyContactPhone. It is stored without waiting for
                    // the server's reply.
                    SPUtil.put(this, "my_file_emergencyContactPhone",emergencyContactPhone);
                }else {
                    Toast.makeText(this, "请输入紧急联系人手机号", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        OkGo.getInstance().cancelTag(this);
    }


}
