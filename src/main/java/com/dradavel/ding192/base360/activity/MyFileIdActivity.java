package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.constants.Constants;
import com.dradavel.ding192.base360.utils.SPUtil;
import com.dradavel.ding192.base360.view.ClearEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Edit screen for the ID card number in the health file. It is prefilled from the "idcard" extra
 * and posts the new value as "idcard" with the stored uid, as the other health-file editors do.
 */
public class MyFileIdActivity extends SwipeBackActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvSave;
    private ClearEditText et;
    private String mUid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file_id);
        mUid = (String) SPUtil.get(this, "uid", "");
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvSave = (TextView) findViewById(R.id.tv_save);
        et = (ClearEditText) findViewById(R.id.et);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            et.setText(bundle.getString("idcard"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case R.id.tv_save:
                String value = et.getText().toString().trim();
                if (!TextUtils.isEmpty(value)) {
                    OkGo.<String>post(Constants.SET_USER_FILE_URL)
                            .tag(this)
                            .params("uid", mUid)
                            .params("idcard", value)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {

                                }
                            });
                    this.finish();
                    this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    SPUtil.put(this, "my_file_idcard", value);
                } else {
                    Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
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
        this.finish();
        this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
