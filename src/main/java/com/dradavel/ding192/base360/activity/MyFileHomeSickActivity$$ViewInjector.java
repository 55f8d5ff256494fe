/*
 * Binds the family history screen's views into its fields and clears them again. inject finds the
 * back arrow, the save text and an EditText by id, and sends both taps to the activity's onClick.
 * reset nulls the three fields.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class MyFileHomeSickActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.MyFileHomeSickActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent. The following cast
    // fails if the widget has another type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (android.widget.ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = (android.widget.EditText) view;
  }

  public static void reset(com.dradavel.ding192.base360.activity.MyFileHomeSickActivity target) {
    target.ivBack = null;
    target.tvSave = null;
    target.et = null;
  }
}
