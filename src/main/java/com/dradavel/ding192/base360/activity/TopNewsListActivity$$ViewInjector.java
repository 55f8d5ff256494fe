/*
 * Binds the back ImageView of TopNewsListActivity into its mIvBack field and routes its clicks to
 * the activity's onClick; reset clears the field so the destroyed activity no longer holds the
 * view.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class TopNewsListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.TopNewsListActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.dradavel.ding192.base360.activity.TopNewsListActivity target) {
    target.mIvBack = null;
  }
}
