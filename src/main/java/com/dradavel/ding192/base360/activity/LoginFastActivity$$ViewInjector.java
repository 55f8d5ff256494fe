/*
 * Binds the quick-login screen's seven views into the fields of a LoginFastActivity and sends
 * clicks on the back icon and the three text buttons to its single onClick method. The edit fields
 * and the code image are bound as fields only. reset clears the same seven fields.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class LoginFastActivity$$ViewInjector {
  /**
   * Each view is found in source with findRequiredView. The text passed with it names the field
   * and the method that depend on that id, so a missing view can be reported. The view is then
   * cast to the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.LoginFastActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (android.widget.ImageView) view;
    // All listeners call the same target.onClick, which tells buttons apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The phone field, code image and code field get no listener, so taps on them never reach
    // onClick.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (com.dradavel.ding192.base360.view.ClearEditText) view;
    view = finder.findRequiredView(source, R.id.iv_yzm, "field 'mIvYzm'");
    target.mIvYzm = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'mEtYzm'");
    target.mEtYzm = (com.dradavel.ding192.base360.view.ClearEditText) view;
    view = finder.findRequiredView(source, R.id.tv_send_yzm, "field 'mTvSendYzm' and method 'onClick'");
    target.mTvSendYzm = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login_fast, "field 'mTvLoginFast' and method 'onClick'");
    target.mTvLoginFast = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that inject set. Listeners already attached to the views are left in
   * place.
   */
  public static void reset(com.dradavel.ding192.base360.activity.LoginFastActivity target) {
    target.mIvBack = null;
    target.mEtPhone = null;
    target.mIvYzm = null;
    target.mEtYzm = null;
    target.mTvSendYzm = null;
    target.mTvLoginFast = null;
    target.mTvLogin = null;
  }
}
