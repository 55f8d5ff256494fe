/*
 * Edits one field of the user's health file. The text box is filled from an intent extra. Saving
 * posts the trimmed value with the stored uid to SET_USER_FILE_URL, stores it in SPUtil under a
 * local key and closes the screen. The constructor fixes the layout, extra, posted field name,
 * local key and error message for each screen, and isValid decides whether a value may be sent.
 * Subclasses pass their own values to the protected constructor and may override isValid.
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
 * Edit screen for the patient's name in the health file. It is prefilled from the "name" extra and
 * posts the new value as "patient" with the stored uid, as the other health-file editors do. The
 * id card, phone and sickness description screens are this one with their own layout, extra,
 * field, saved key and message.
 */
public class MyFileNameActivity extends SwipeBackActivity implements View.OnClickListener {

    private final int mLayout;
    private final String mExtra;
    private final String mField;
    private final String mSavedKey;
    private final String mEmptyMessage;
    private ImageView ivBack;
    private TextView tvSave;
    private EditText et;
    private String mUid;

    /**
     * Android creates activities through a public no-argument constructor, which is why each
     * subclass declares one that calls the protected constructor below.
     */
    public MyFileNameActivity() {
        this(R.layout.activity_my_file_name, "name", "patient", "my_file_name", "请输入姓名");
    }

    protected MyFileNameActivity(int layout, String extra, String field, String savedKey, String emptyMessage) {
        mLayout = layout;
        mExtra = extra;
        mField = field;
        mSavedKey = savedKey;
        mEmptyMessage = emptyMessage;
    }

    /** Whether the typed value may be saved. */
    protected boolean isValid(String value) {
        // Rejects null and ""; since the value is trimmed first, input of only spaces is rejected
        // too.
        return !TextUtils.isEmpty(value);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
        // Read once here; an empty uid is still sent as the uid parameter.
        mUid = (String) SPUtil.get(this, "uid", "");
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvSave = (TextView) findViewById(R.id.tv_save);
        et = (EditText) findViewById(R.id.et);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Without the extra, getString returns null and the box starts empty.
            et.setText(bundle.getString(mExtra));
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
                if (isValid(value)) {
                    // The request is queued and the screen closes at once. The local copy under
                    // mSavedKey is written without waiting for the reply, and onSuccess ignores
                    // the body.
                    OkGo.<String>post(Constants.SET_USER_FILE_URL)
                            .tag(getApplicationContext())
                            .params("uid", mUid)
                            .params(mField, value)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {

                                }
                            });
                    // finish only schedules the close, so the SPUtil.put after it still runs.
                    this.finish();
                    this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    SPUtil.put(this, mSavedKey, value);
                } else {
                    // Shown for any value isValid rejects, so the phone screen's message covers
                    // both empty and malformed numbers.
                    Toast.makeText(this, mEmptyMessage, Toast.LENGTH_SHORT).show();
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
