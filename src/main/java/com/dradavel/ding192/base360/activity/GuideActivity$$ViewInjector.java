/*
 * Binds GuideActivity's ViewPager to mViewpager by id, failing with the quoted description if the
 * layout lacks it; reset sets the field back to null.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

/**
 * Injector for com.dradavel.ding192.base360.activity.GuideActivity
 */
public class GuideActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.GuideActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
        target.mViewpager = (android.support.v4.view.ViewPager) view;
    }

    public static void reset(com.dradavel.ding192.base360.activity.GuideActivity target) {
        target.mViewpager = null;
    }
}
