/*
 * Binds the reset screen's back arrow, phone field and reset button to the fields of a
 * ResetPwdActivity through ButterKnife's Finder, with every view required. Each of the three views
 * also gets a click listener that forwards to the activity's single onClick. reset clears the same
 * three fields when the activity is destroyed.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.view.ClearEditText;

public class ResetPwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.ResetPwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // Unlike the register screen, the phone input here is also bound with a click listener.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onClick'");
    target.mEtPhone = (ClearEditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'mTvReset' and method 'onClick'");
    target.mTvReset = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every bound field so no view references outlive the activity.
   */
  public static void reset(com.dradavel.ding192.base360.activity.ResetPwdActivity target) {
    target.mIvBack = null;
    target.mEtPhone = null;
    target.mTvReset = null;
  }
}
