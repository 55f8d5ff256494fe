/*
 * Binds the buy text and back icon that CreateMealsActivity uses to its fields: inject looks each
 * one up by id in the given source and casts it, and reset clears both fields back to null.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

/**
 * Injector for com.dradavel.ding192.base360.activity.CreateMealsActivity
 */
public class CreateMealsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.CreateMealsActivity target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from
        // source.
        view = finder.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy'");
        target.mTvBuy = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = (android.widget.ImageView) view;
    }

    public static void reset(com.dradavel.ding192.base360.activity.CreateMealsActivity target) {
        target.mTvBuy = null;
        target.mIvBack = null;
    }
}
