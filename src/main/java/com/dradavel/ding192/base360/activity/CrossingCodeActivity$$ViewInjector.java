/*
 * Binds CrossingCodeActivity's text view and back icon to its fields by id, failing with the
 * quoted description if either is missing from source; reset sets both fields to null.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

/**
 * Injector for com.dradavel.ding192.base360.activity.CrossingCodeActivity
 */
public class CrossingCodeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.CrossingCodeActivity target, Object source) {
        View view;
        // The cast assumes tv_crossingCode is a TextView in the layout; any other view type throws
        // ClassCastException here.
        view = finder.findRequiredView(source, R.id.tv_crossingCode, "field 'mTvCrossingCode'");
        target.mTvCrossingCode = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = (android.widget.ImageView) view;
    }

    public static void reset(com.dradavel.ding192.base360.activity.CrossingCodeActivity target) {
        target.mTvCrossingCode = null;
        target.mIvBack = null;
    }
}
