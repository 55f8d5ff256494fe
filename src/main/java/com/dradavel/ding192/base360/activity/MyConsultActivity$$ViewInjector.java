/*
 * Binds MyConsultActivity's back icon, whose click goes to the activity's onClick, and the
 * empty-list layout. Both are required views, so a layout without either id fails at bind time.
 * reset nulls both fields.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class MyConsultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.MyConsultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The empty-state layout is only stored; MyConsultActivity toggles its visibility against the
    // list.
    target.mLlNull = (LinearLayout) finder.findRequiredView(source, R.id.ll_null, "field 'mLlNull'");
  }

  public static void reset(com.dradavel.ding192.base360.activity.MyConsultActivity target) {
    target.mIvBack = null;
    target.mLlNull = null;
  }
}
