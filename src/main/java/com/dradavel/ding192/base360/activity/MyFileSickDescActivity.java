package com.dradavel.ding192.base360.activity;

import com.dradavel.ding192.base360.R;

/**
 * Edit screen for the description of the illness (病情描述) in the health file: prefilled from the
 * "sickDesc" extra, saved as "desc".
 */
public class MyFileSickDescActivity extends MyFileNameActivity {

    public MyFileSickDescActivity() {
        super(R.layout.activity_my_file_sick_desc, "sickDesc", "desc", "my_file_sickDesc", "请输入病情描述");
    }
}
