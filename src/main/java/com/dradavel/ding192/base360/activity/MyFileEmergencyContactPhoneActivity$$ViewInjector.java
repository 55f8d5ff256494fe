/*
 * Binds the emergency contact phone screen's views into its fields and clears them again. inject
 * looks up the back arrow, the save text and the ClearEditText by id, and sends both clicks to the
 * activity's single onClick. reset nulls the same three fields.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class MyFileEmergencyContactPhoneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.MyFileEmergencyContactPhoneActivity target, Object source) {
    View view;
    // findRequiredView fails, quoting the given description, when the source has no view with this
    // id. The cast below fails likewise if the layout uses another widget type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (android.widget.ImageView) view;
    // Both listeners forward to the same target.onClick, which tells the two buttons apart by view
    // id.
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
    target.et = (com.dradavel.ding192.base360.view.ClearEditText) view;
  }

  public static void reset(com.dradavel.ding192.base360.activity.MyFileEmergencyContactPhoneActivity target) {
    target.ivBack = null;
    target.tvSave = null;
    target.et = null;
  }
}
