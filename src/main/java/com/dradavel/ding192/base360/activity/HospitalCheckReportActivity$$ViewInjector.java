/*
 * Binds six views of HospitalCheckReportActivity to its fields by id and wires the add and back
 * icons to the activity's onClick. Each lookup fails with the quoted description when the id is
 * missing from source, and each cast assumes the view's type in the layout. reset clears all six
 * fields but leaves the click listeners on the views.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

/**
 * Injector for com.dradavel.ding192.base360.activity.HospitalCheckReportActivity
 */
public class HospitalCheckReportActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.HospitalCheckReportActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.addview, "field 'mAddview' and method 'onClick'");
        target.mAddview = (android.widget.ImageView) view;
        // Both listeners hand the clicked view to target.onClick, which tells the two apart by id;
        // target is final so the anonymous listeners can hold it.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = (android.widget.ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
        // The layout must hold the library's SuperRecyclerView here; a plain RecyclerView would
        // fail this cast.
        target.mRecyclerview = (com.superrecycleview.superlibrary.recycleview.SuperRecyclerView) view;
        view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
        target.mRlTitle = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_null, "field 'mTvNull'");
        target.mTvNull = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.ll_null, "field 'mLlNull'");
        target.mLlNull = (android.widget.LinearLayout) view;
    }

    public static void reset(com.dradavel.ding192.base360.activity.HospitalCheckReportActivity target) {
        target.mAddview = null;
        target.mIvBack = null;
        target.mRecyclerview = null;
        target.mRlTitle = null;
        target.mTvNull = null;
        target.mLlNull = null;
    }
}
