/*
 * Binds the sex screen's back icon, the two selectable rows, their labels and their check icons
 * into MySettingSexActivity. No click listeners are attached here, because the activity sets them
 * itself in initView, and reset nulls all seven fields.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class MySettingSexActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MySettingSexActivity target, Object source) {
        View view;
        // findRequiredView throws, quoting the field description, if an id is missing, so the
        // layout must hold all seven ids.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
        target.mIvBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rl_sex_girl, "field 'mRlSexGirl'");
        target.mRlSexGirl = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rl_sex_boy, "field 'mRlSexBoy'");
        target.mRlSexBoy = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_sex_girl, "field 'mTvSexGirl'");
        target.mTvSexGirl = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_sex_boy, "field 'mTvSexBoy'");
        target.mTvSexBoy = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_sex_girl, "field 'mIvSexGirl'");
        target.mIvSexGirl = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_sex_boy, "field 'mIvSexBoy'");
        target.mIvSexBoy = (ImageView) view;
    }

    /**
     * Must mirror inject field for field so that no view stays referenced after reset.
     */
    public static void reset(MySettingSexActivity target) {
        target.mIvBack = null;
        target.mRlSexGirl = null;
        target.mRlSexBoy = null;
        target.mTvSexGirl = null;
        target.mTvSexBoy = null;
        target.mIvSexGirl = null;
        target.mIvSexBoy = null;
    }
}
