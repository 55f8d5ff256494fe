/*
 * Edits the emergency contact field of the user's profile. onCreate prefills the text box from the
 * "contact" extra sent by MyFileActivity. Tapping save posts the trimmed text with the stored uid,
 * closes the screen without waiting for the reply and keeps a copy in SPUtil. An empty entry shows
 * a prompt and stays on the screen.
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
import com.dradavel.ding192.base360.view.ClearEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MyFileEmergencyContactActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    @InjectView(R.id.et)
    ClearEditText et;
    private String mUid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file_emergency_contact);
        // Reading uid before ButterKnife.inject is fine because it touches no views; an absent uid
        // yields the empty-string default.
        mUid = (String) SPUtil.get(this,"uid","");
        Log.e("mUid",mUid);
        ButterKnife.inject(this);
        Bundle bundle = this.getIntent().getExtras();
        // No extras arrive when MyFileActivity had no profile reply yet, which leaves the field
        // empty.
        if (bundle != null) {
            String contact = bundle.getString("contact");
            et.setText(contact);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_save:
                // Trimming makes input of only spaces count as empty: for example, "  " becomes ""
                // and shows the toast.
                String emergencyContact = et.getText().toString().trim();
                if (!TextUtils.isEmpty(emergencyContact)){
                    // Tagged with the application context rather than this activity, so
                    // cancelTag(this) in onDestroy, which follows finish, leaves the save request
                    // running.
                    OkGo.<String>post(Constants.SET_USER_FILE_URL)
                            .tag(getApplicationContext())
                            .params("uid",mUid)
                            .params("contact",emergencyContact)
                            .execute(new StringCallback() {
                                // The reply body is ignored; the screen has already been finished
                                // by the time it arrives.
                                @Override
                                public void onSuccess(Response<String> response) {

                                }
                            });
                    this.finish();
                    this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    SPUtil.put(this,"my_file_emergencyContact",emergencyContact);
                }else {
                    // The toast asks the user to enter an emergency contact, and no request is
                    // sent.
                    Toast.makeText(this,"请输入紧急联系人",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected fields through MyFileEmergencyContactActivity$$ViewInjector.reset.
        ButterKnife.reset(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
