/*
 * Binds the back icon and the SuperRecyclerView of HospitalReportListActivity to its fields by
 * looking each one up by view id in the given source; reset clears both fields again.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class HospitalReportListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.HospitalReportListActivity target, Object source) {
        View view;
        // Each lookup must find its view; the quoted text names the field for the error raised
        // when the id is missing from source.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = (android.widget.ImageView)view;
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        target.mRecyclerview = (com.superrecycleview.superlibrary.recycleview.SuperRecyclerView)view;
    }

    public static void reset(com.dradavel.ding192.base360.activity.HospitalReportListActivity target) {
        target.mIvBack = null;
        target.mRecyclerview = null;
    }
}
