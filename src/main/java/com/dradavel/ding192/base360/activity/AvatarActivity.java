/*
 * Plain swipe-back screen that only inflates the avatar_activity layout in onCreate, with no
 * fields or behaviour of its own.
 */
package com.dradavel.ding192.base360.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dradavel.ding192.base360.R;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class AvatarActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avatar_activity);
    }
}
