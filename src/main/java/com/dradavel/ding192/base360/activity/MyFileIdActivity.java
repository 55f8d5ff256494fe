package com.dradavel.ding192.base360.activity;

import com.dradavel.ding192.base360.R;

/**
 * Edit screen for the ID card number in the health file: prefilled from the "idcard" extra, saved
 * as "idcard".
 */
public class MyFileIdActivity extends MyFileNameActivity {

    public MyFileIdActivity() {
        super(R.layout.activity_my_file_id, "idcard", "idcard", "my_file_idcard", "请输入身份证号");
    }
}
