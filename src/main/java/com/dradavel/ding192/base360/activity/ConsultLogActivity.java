/*
 * Shows the consultation history layout in a swipe-back activity, with no data loading or
 * listeners of its own.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dradavel.ding192.base360.R;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Describe:会诊历史记录界面
 */

public class ConsultLogActivity extends SwipeBackActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consult_log_activity);
    }
}
