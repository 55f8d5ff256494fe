/*
 * Binds the views of the RechargeActivity layout to that activity's fields, and later clears those
 * fields. inject looks up each view by id in source through the given finder, casts it to the
 * field's type and stores it on target. For the nine ids that the activity's onClick annotation
 * lists, it also installs a listener that forwards the clicked view to that single method, which
 * then branches on the view id. reset nulls every field that inject set. inject must run after the
 * layout is in place, because every lookup is required.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class RechargeActivity$$ViewInjector {
  /**
   * target is final because each anonymous listener captures it. source is what the finder
   * searches, here the activity itself as passed by ButterKnife.inject(this). Lookups run in a
   * fixed order; if an id is missing, findRequiredView throws and every field after it stays
   * unset.
   */
  public static void inject(ButterKnife.Finder finder, final RechargeActivity target, Object source) {
    View view;
    // The description string names the field and method being bound, and it is used only in the
    // error raised when the id is not found in source.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    // The cast matches the field's declared type, so a layout that puts a different widget class
    // under this id fails here with a ClassCastException.
    target.mIvBack = (ImageView) view;
    // The back icon's clicks go to target.onClick, which finishes the activity and plays a
    // slide-out transition.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
          
        }
      });
    view = finder.findRequiredView(source, R.id.tv_report_title, "field 'mTvReportTitle'");
    target.mTvReportTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_recharge_title, "field 'mTvRechargeTitle'");
    target.mTvRechargeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay_way_title, "field 'mTvPayWayTitle'");
    target.mTvPayWayTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_aliPay, "field 'mIvAliPay'");
    target.mIvAliPay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rb_ali_pay, "field 'mRbAliPay'");
    target.mRbAliPay = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.iv_wechat_pay, "field 'mIvWechatPay'");
    target.mIvWechatPay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rb_wechat_pay, "field 'mRbWechatPay'");
    target.mRbWechatPay = (RadioButton) view;
    // The recharge button shares the same handler. onClick reads the checked payment and amount
    // radio buttons at that moment to build the order request.
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'mTvRecharge' and method 'onClick'");
    target.mTvRecharge = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
          
        }
      });
    // The price labels and amount radio buttons get no listeners of their own. The radio buttons
    // are checked from the row click handlers bound below.
    view = finder.findRequiredView(source, R.id.tv_price_50, "field 'tvPrice50'");
    target.tvPrice50 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_100, "field 'tvPrice100'");
    target.tvPrice100 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_500, "field 'tvPrice500'");
    target.tvPrice500 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_1000, "field 'tvPrice1000'");
    target.tvPrice1000 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price_2000, "field 'tvPrice2000'");
    target.tvPrice2000 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rb_50, "field 'rb50'");
    target.rb50 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_100, "field 'rb100'");
    target.rb100 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_500, "field 'rb500'");
    target.rb500 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_1000, "field 'rb1000'");
    target.rb1000 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_2000, "field 'rb2000'");
    target.rb2000 = (RadioButton) view;
    // Each amount row forwards its click so the activity can check the matching radio button; for
    // example, a tap on rl_pay_50 checks rb50.
    view = finder.findRequiredView(source, R.id.rl_pay_50, "field 'mRlPay50' and method 'onClick'");
    target.mRlPay50 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
          
        }
      });
    view = finder.findRequiredView(source, R.id.rl_pay_100, "field 'mRlPay100' and method 'onClick'");
    target.mRlPay100 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
          
        }
      });
    view = finder.findRequiredView(source, R.id.rl_pay_500, "field 'mRlPay500' and method 'onClick'");
    target.mRlPay500 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
          
        }
      });
    view = finder.findRequiredView(source, R.id.rl_pay_1000, "field 'mRlPay1000' and method 'onClick'");
    target.mRlPay1000 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
          
        }
      });
    // This label is stored as a field only; tv_2000 is not one of the ids that receive a click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_2000, "field 'mTv2000'");
    target.mTv2000 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_pay_2000, "field 'mRlPay2000' and method 'onClick'");
    target.mRlPay2000 = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
          
        }
      });
    // The two payment rows decide which of mRbAliPay or mRbWechatPay is checked, and that choice
    // selects the branch the recharge click takes.
    view = finder.findRequiredView(source, R.id.rl_ali_pay, "field 'mRlAliPay' and method 'onClick'");
    target.mRlAliPay = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
          
        }
      });
    view = finder.findRequiredView(source, R.id.rl_wechat_pay, "field 'mRlWechatPay' and method 'onClick'");
    target.mRlWechatPay = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
          
        }
      });
  }

  /**
   * Called through ButterKnife.reset from the activity's onDestroy. It nulls each of the 27 fields
   * that inject assigned and leaves the click listeners on the views as they are.
   */
  public static void reset(RechargeActivity target) {
    target.mIvBack = null;
    target.mTvReportTitle = null;
    target.mTvRechargeTitle = null;
    target.mTvPayWayTitle = null;
    target.mIvAliPay = null;
    target.mRbAliPay = null;
    target.mIvWechatPay = null;
    target.mRbWechatPay = null;
    target.mTvRecharge = null;
    target.tvPrice50 = null;
    target.tvPrice100 = null;
    target.tvPrice500 = null;
    target.tvPrice1000 = null;
    target.tvPrice2000 = null;
    target.rb50 = null;
    target.rb100 = null;
    target.rb500 = null;
    target.rb1000 = null;
    target.rb2000 = null;
    target.mRlPay50 = null;
    target.mRlPay100 = null;
    target.mRlPay500 = null;
    target.mRlPay1000 = null;
    target.mTv2000 = null;
    target.mRlPay2000 = null;
    target.mRlAliPay = null;
    target.mRlWechatPay = null;
  }
}
