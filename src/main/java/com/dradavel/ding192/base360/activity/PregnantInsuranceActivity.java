/*
 * Shows a fixed screen from the activity_service_pregnant_insurance layout, binding no views and
 * loading no data, with SwipeBackActivity's inherited behaviour.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dradavel.ding192.base360.R;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class PregnantInsuranceActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_pregnant_insurance);
    }
}
