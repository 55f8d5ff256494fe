/*
 * Binds BuyMealsActivity's layout views to its fields and wires up its click handling, then clears
 * those fields again. inject looks up each view by id through the ButterKnife Finder, casts it to
 * the field's widget type and stores it on the target. Six of the views also get a listener that
 * passes the click to target.onClick, which switches on the view id. reset nulls all twelve
 * fields, so it belongs after the views are no longer needed, and inject must run again before the
 * fields are read.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class BuyMealsActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted text names the field
   * and method for that error. A layout element of a different widget type makes its cast throw
   * ClassCastException.
   */
  public static void inject(final ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.BuyMealsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (android.widget.ImageView) view;
    // The listener holds the final target, so a click after reset still calls onClick on the same
    // activity.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // tv_phone, tv_balance_desc, cb_agree and the three RadioButtons get no listener; the activity
    // only reads or sets them.
    target.mTvPhone = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.rl_ali_pay, "field 'mRlAliPay' and method 'onClick'");
    target.mRlAliPay = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_wechat_pay, "field 'mRlWechatPay' and method 'onClick'");
    target.mRlWechatPay = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mTvBalanceDesc = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_balance_desc, "field 'mTvBalanceDesc'");
    view = finder.findRequiredView(source, R.id.rl_left_pay, "field 'mRlLeftPay' and method 'onClick'");
    target.mRlLeftPay = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mCbAgree = (android.widget.CheckBox) finder.findRequiredView(source, R.id.cb_agree, "field 'mCbAgree'");
    view = finder.findRequiredView(source, R.id.tv_service_protocol, "field 'mTvServiceProtocol' and method 'onClick'");
    target.mTvServiceProtocol = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onClick'");
    target.mTvPay = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mRbAliPay = (android.widget.RadioButton) finder.findRequiredView(source, R.id.rb_ali_pay, "field 'mRbAliPay'");
    view = finder.findRequiredView(source, R.id.rb_wechat_pay, "field 'mRbWechatPay'");
    target.mRbWechatPay = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_left_pay, "field 'mRbLeftPay'");
    target.mRbLeftPay = (android.widget.RadioButton) view;
  }
  /**
   * Only the references are cleared; listeners already set on the views stay in place.
   */
  public static void reset(com.dradavel.ding192.base360.activity.BuyMealsActivity target) {
    target.mIvBack = null;
    target.mTvPhone = null;
    target.mRlAliPay = null;
    target.mRlWechatPay = null;
    target.mTvBalanceDesc = null;
    target.mRlLeftPay = null;
    target.mCbAgree = null;
    target.mTvServiceProtocol = null;
    target.mTvPay = null;
    target.mRbAliPay = null;
    target.mRbWechatPay = null;
    target.mRbLeftPay = null;
  }
}
