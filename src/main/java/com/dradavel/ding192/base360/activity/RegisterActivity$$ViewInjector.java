/*
 * Binds the register screen's views to the fields of a RegisterActivity and wires its click
 * handling, using ButterKnife's Finder to look each view up by resource id in the given source.
 * Every lookup is required, so inject must run after the activity's layout has been set. reset
 * undoes the binding by clearing the same seven fields. The back arrow, register and send-code
 * views all send their clicks to the activity's one onClick, which tells them apart by view id.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;
import com.dradavel.ding192.base360.view.ClearEditText;

public class RegisterActivity$$ViewInjector {
  /**
   * Each view is found, cast to its field type and stored in turn; a cast fails if the layout
   * holds a different widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.RegisterActivity target, Object source) {
    View view;
    // The description string is what ButterKnife puts in its error when the id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) view;
    // The listener only forwards to target.onClick, so all click logic lives in the activity.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The input fields and the code image are bound without listeners.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.iv_yzm, "field 'mIvYzm'");
    target.mIvYzm = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'mEtYzm'");
    target.mEtYzm = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_send_yzm, "field 'mTvSendYzm' and method 'onClick'");
    target.mTvSendYzm = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Called through ButterKnife.reset from the activity's onDestroy, so the destroyed activity
   * keeps no view references.
   */
  public static void reset(com.dradavel.ding192.base360.activity.RegisterActivity target) {
    target.mIvBack = null;
    target.mEtPhone = null;
    target.mIvYzm = null;
    target.mEtYzm = null;
    target.mEtPwd = null;
    target.mTvRegister = null;
    target.mTvSendYzm = null;
  }
}
