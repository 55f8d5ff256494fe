/*
 * Binds MyFeedBackActivity's back icon, its submit button and its text field. The two buttons get
 * listeners that forward to the activity's onClick, which tells them apart by view id. All three
 * ids are required, so a layout without one fails at bind time. reset nulls the three fields
 * again.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class MyFeedBackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.MyFeedBackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The input field is only stored; MyFeedBackActivity reads its text when submit is clicked.
    target.et = (EditText) finder.findRequiredView(source, R.id.et, "field 'et'");
  }

  public static void reset(com.dradavel.ding192.base360.activity.MyFeedBackActivity target) {
    target.ivBack = null;
    target.tvSubmit = null;
    target.et = null;
  }
}
