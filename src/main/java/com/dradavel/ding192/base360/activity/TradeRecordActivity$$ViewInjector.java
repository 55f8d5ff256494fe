/*
 * Binds the two views of TradeRecordActivity's layout to its fields and sends back-button clicks
 * to its onClick; reset clears those fields again when ButterKnife.reset runs in the activity's
 * onDestroy.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class TradeRecordActivity$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.TradeRecordActivity target, Object source) {
        // findRequiredView throws if the id is absent from the layout, and the quoted text names
        // the field and method in that error.
        View view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = (ImageView) view;
        view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_null, "field 'mLlNull'");
        target.mLlNull = (LinearLayout) view;
    }

    public static void reset(com.dradavel.ding192.base360.activity.TradeRecordActivity target) {
        target.mIvBack = null;
        target.mLlNull = null;
    }
}
