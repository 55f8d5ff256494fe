/*
 * Shows a fixed screen from the pregnant_status_activity layout with nothing bound or loaded,
 * inheriting everything else from SwipeBackActivity.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dradavel.ding192.base360.R;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class PregnantStatusActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pregnant_status_activity);
    }
}
