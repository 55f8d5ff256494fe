/*
 * Binds the views of AppreciateToPayActivity to its fields and routes their clicks back to it,
 * using ButterKnife's finder lookup. The activity's onCreate calls ButterKnife.inject after
 * setContentView, which runs inject here; onDestroy calls ButterKnife.reset, which runs reset.
 * inject looks up 25 views by resource id, casts each to its field type and stores it on the
 * target. It gives eight of those views a listener that forwards to the single
 * target.onClick(View), where a switch on the view id tells the clicks apart. reset nulls the same
 * 25 fields so the destroyed activity no longer holds its views.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class AppreciateToPayActivity$$ViewInjector {
  /**
   * Runs once per inject call on the given source view tree; every lookup is required, so the
   * layout must contain all 25 ids or injection stops at the first missing one.
   */
  public static void inject(final ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.AppreciateToPayActivity target, Object source) {
    View view;
    // The description string is only used in the error ButterKnife raises when the id is absent,
    // naming the field and method that needed it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    // The cast is unchecked until runtime, so a layout element of a different widget type fails
    // here with a ClassCastException.
    target.mIvBack = (ImageView) view;
    // Each click listener is a separate anonymous instance, but all of them call the same
    // target.onClick, which switches on p0.getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_report_title, "field 'mTvReportTitle'");
    target.mTvReportTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recharge_title, "field 'mTvRechargeTitle'");
    target.mTvRechargeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_1, "field 'mTvPrice1'");
    target.mTvPrice1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_1, "field 'mRb1'");
    target.mRb1 = (RadioButton) view;
    // The surrounding RelativeLayout, not the RadioButton, receives the click, so tapping anywhere
    // on the price row selects that price.
    view = finder.findRequiredView(source, R.id.rl_price_1, "field 'mRlPrice1' and method 'onClick'");
    target.mRlPrice1 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_price_5, "field 'mTvPrice5'");
    target.mTvPrice5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_5, "field 'mRb5'");
    target.mRb5 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rl_price_5, "field 'mRlPrice5' and method 'onClick'");
    target.mRlPrice5 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_price_10, "field 'mTvPrice10'");
    target.mTvPrice10 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_10, "field 'mRb10'");
    target.mRb10 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rl_price_10, "field 'mRlPrice10' and method 'onClick'");
    target.mRlPrice10 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Free-text amount field; the activity prefers its trimmed text over the preset price radios
    // when building a payment.
    view = finder.findRequiredView(source, R.id.et_enter_money, "field 'mEtEnterMoney'");
    target.mEtEnterMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_pay_way_title, "field 'mTvPayWayTitle'");
    target.mTvPayWayTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_aliPay, "field 'mIvAliPay'");
    target.mIvAliPay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rb_ali_pay, "field 'mRbAliPay'");
    target.mRbAliPay = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rl_ali_pay, "field 'mRlAliPay' and method 'onClick'");
    target.mRlAliPay = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_wechat_pay, "field 'mIvWechatPay'");
    target.mIvWechatPay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rb_wechat_pay, "field 'mRbWechatPay'");
    target.mRbWechatPay = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rl_wechat_pay, "field 'mRlWechatPay' and method 'onClick'");
    target.mRlWechatPay = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The recharge TextView is the one clickable view that starts a payment instead of just
    // checking a radio button.
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onClick'");
    target.mTvRecharge = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_left_pay, "field 'mRbLeftPay'");
    target.mRbLeftPay = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rl_left_pay, "field 'mRlLeftPay' and method 'onClick'");
    target.mRlLeftPay = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_left_money_pay, "field 'mTvLeftMoneyPay'");
    target.mTvLeftMoneyPay = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_balance_desc, "field 'mTvBalanceDesc'");
    target.mTvBalanceDesc = (TextView) view;
  }

  /**
   * Clears every field set by inject, with the same field list; a field added to inject must also
   * be added here or it keeps its view after destroy.
   */
  public static void reset(com.dradavel.ding192.base360.activity.AppreciateToPayActivity target) {
    target.mIvBack = null;
    target.mTvReportTitle = null;
    target.mTvRechargeTitle = null;
    target.mTvPrice1 = null;
    target.mRb1 = null;
    target.mRlPrice1 = null;
    target.mTvPrice5 = null;
    target.mRb5 = null;
    target.mRlPrice5 = null;
    target.mTvPrice10 = null;
    target.mRb10 = null;
    target.mRlPrice10 = null;
    target.mEtEnterMoney = null;
    target.mTvPayWayTitle = null;
    target.mIvAliPay = null;
    target.mRbAliPay = null;
    target.mRlAliPay = null;
    target.mIvWechatPay = null;
    target.mRbWechatPay = null;
    target.mRlWechatPay = null;
    target.mTvRecharge = null;
    target.mRbLeftPay = null;
    target.mRlLeftPay = null;
    target.mTvLeftMoneyPay = null;
    target.mTvBalanceDesc = null;
  }
}
