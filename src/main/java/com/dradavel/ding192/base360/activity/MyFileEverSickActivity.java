/*
 * Lets the user edit their past medical history in the profile file. onCreate binds the views
 * after setting the layout and fills the text field from the everSick extra. Save sends the
 * trimmed text as medical_history with the stored uid to the user-file URL, closes the screen at
 * once and keeps a local copy under my_file_everSick. The back arrow and the back key close with
 * the slide-out animation, and onDestroy unbinds the views.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 我的档案-既往病史
 */
public class MyFileEverSickActivity extends SwipeBackActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    @InjectView(R.id.et)
    EditText et;

    /**
     * Stored user id, read in onCreate and posted as "uid" on save.
     */
    private String mUid;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file_ever_sick);
        mUid = (String) SPUtil.get(this, "uid", "");
        Log.e("mUid",mUid);
        // Binding has to follow setContentView so the ids resolve, and must come before et.setText
        // below.
        ButterKnife.inject(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras the field keeps its layout text. A bundle lacking everSick gives null,
        // shown as empty.
        if (bundle != null){
            String everSick = bundle.getString("everSick");
            et.setText(everSick);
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
                String everSick = et.getText().toString().trim();
                // Only emptiness is checked, so any non-blank text is accepted. Whitespace alone
                // trims to "" and triggers the toast instead.
                if (!TextUtils.isEmpty(everSick)){
                    // Tagged with the application: the screen closes at once, and its onDestroy must
                    // not cancel the save.
                    OkGo.<String>post(Constants.SET_USER_FILE_URL)
                            .tag(getApplicationContext())
                            .params("uid",mUid)
                            .params("medical_history",everSick)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    if (response.body() != null){
                                    }
                                }
                            });
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    // Written after finish has been requested, which is fine since finish only
                    // schedules the close. It does not wait for the request's outcome.
                    SPUtil.put(this, "my_file_everSick",everSick);
                }else {
                    Toast.makeText(this, "请输入既往病史", Toast.LENGTH_SHORT).show();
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
