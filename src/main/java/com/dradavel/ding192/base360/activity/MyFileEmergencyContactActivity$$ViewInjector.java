/*
 * Binds MyFileEmergencyContactActivity's three view fields. The back arrow and the save text each
 * get a listener that forwards to target.onClick, while the ClearEditText is stored without one.
 * reset nulls all three fields and is reached through ButterKnife.reset in the activity's
 * onDestroy.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.view.ClearEditText;

public class MyFileEmergencyContactActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyFileEmergencyContactActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // A missing or differently typed et view fails here, after both listeners are already
    // attached.
    target.et = (ClearEditText) finder.findRequiredView(source, R.id.et, "field 'et'");
  }

  public static void reset(MyFileEmergencyContactActivity target) {
    target.ivBack = null;
    target.tvSave = null;
    target.et = null;
  }
}
