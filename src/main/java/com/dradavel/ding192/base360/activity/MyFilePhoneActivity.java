package com.dradavel.ding192.base360.activity;

import android.text.TextUtils;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.utils.StringUtils;

/**
 * Edit screen for the patient's phone in the health file: prefilled from the "phone" extra, saved as
 * "phone"; the number must pass StringUtils.isPhoneNumber.
 */
public class MyFilePhoneActivity extends MyFileNameActivity {

    public MyFilePhoneActivity() {
        super(R.layout.activity_my_file_phone, "phone", "phone", "my_file_phone", "请输入正确的手机号");
    }

    @Override
    protected boolean isValid(String value) {
        return !TextUtils.isEmpty(value) && StringUtils.isPhoneNumber(value);
    }
}
