/*
 * Binds nine views of TradeListDetailActivity's layout into its fields, each of which must exist,
 * and hooks only the back ImageView's clicks to the activity's onClick; reset nulls all nine
 * fields so the destroyed activity releases the views.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class TradeListDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.TradeListDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) view;
    // Only iv_back is wired here; the pay view gets its click listener from the activity after the
    // order detail loads.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Assigned straight from the lookup because no listener needs this View reference.
    target.mTvReportTitle = (TextView) finder.findRequiredView(source, R.id.tv_report_title, "field 'mTvReportTitle'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_goods, "field 'mTvGoods'");
    target.mTvGoods = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_method, "field 'mTvMethod'");
    target.mTvMethod = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sn, "field 'mTvSn'");
    target.mTvSn = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = (TextView) view;
  }

  /**
   * Mirrors inject: each of the nine fields it set is cleared.
   */
  public static void reset(com.dradavel.ding192.base360.activity.TradeListDetailActivity target) {
    target.mIvBack = null;
    target.mTvReportTitle = null;
    target.mTvMoney = null;
    target.mTvGoods = null;
    target.mTvStatus = null;
    target.mTvTime = null;
    target.mTvMethod = null;
    target.mTvSn = null;
    target.mTvPay = null;
  }
}
