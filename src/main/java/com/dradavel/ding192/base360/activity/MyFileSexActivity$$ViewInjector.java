/*
 * Binds the sex choice screen's five views: the back arrow, the two tappable rows and their two
 * mark icons. reset nulls the same five fields. Unlike the other screens, no click listeners are
 * attached here; the activity sets them itself in initView.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class MyFileSexActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.MyFileSexActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing. Each cast fails if
    // the layout's widget type differs.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_sex_girl, "field 'mRlSexGirl'");
    target.mRlSexGirl = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_sex_boy, "field 'mRlSexBoy'");
    target.mRlSexBoy = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_sex_girl, "field 'mIvSexGirl'");
    target.mIvSexGirl = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_sex_boy, "field 'mIvSexBoy'");
    target.mIvSexBoy = (android.widget.ImageView) view;
  }

  public static void reset(com.dradavel.ding192.base360.activity.MyFileSexActivity target) {
    target.mIvBack = null;
    target.mRlSexGirl = null;
    target.mRlSexBoy = null;
    target.mIvSexGirl = null;
    target.mIvSexBoy = null;
  }
}
