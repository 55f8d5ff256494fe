/*
 * Binds the password-login screen's six views into the fields of a LoginMainActivity. A click
 * listener is attached to every one of them, and each listener calls the activity's single onClick
 * method. reset clears the same six fields.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class LoginMainActivity$$ViewInjector {
  /**
   * Each view is found in source with findRequiredView. The text passed with it names the field
   * and the method tied to that id, so a missing view can be reported. The view is then cast to
   * the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.LoginMainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Unlike the quick-login screen, the phone and password fields get click listeners too.
    // LoginMainActivity.onClick has no case for these ids, so a tap on them only reads the text
    // and does nothing else.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onClick'");
    target.mEtPhone = (com.dradavel.ding192.base360.view.ClearEditText) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The password field is bound the same way as the phone field, with a listener that does
    // nothing useful in onClick.
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd' and method 'onClick'");
    target.mEtPwd = (com.dradavel.ding192.base360.view.ClearEditText) view;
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
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget, "field 'mTvForget' and method 'onClick'");
    target.mTvForget = (android.widget.TextView) view;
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
   * Nulls exactly the six fields that inject set. The listeners stay attached to the views.
   */
  public static void reset(com.dradavel.ding192.base360.activity.LoginMainActivity target) {
    target.mIvBack = null;
    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mTvLogin = null;
    target.mTvRegister = null;
    target.mTvForget = null;
  }
}
