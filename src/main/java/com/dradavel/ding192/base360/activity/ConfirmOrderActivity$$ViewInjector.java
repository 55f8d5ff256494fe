/*
 * Binds the nine views of a ConfirmOrderActivity to its fields. inject finds each view by resource
 * id through the Finder and casts it to the field's type. The back arrow, the service-protocol
 * text and the pay button also get listeners that pass the clicked view to target.onClick, while
 * the text fields and the check box are only bound. reset nulls all nine fields.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class ConfirmOrderActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout lacking any of these ids fails here, with the quoted
   * field and method names in the message, rather than leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final ConfirmOrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    target.mTvProj = (TextView) finder.findRequiredView(source, R.id.tv_proj, "field 'mTvProj'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_obj, "field 'mTvObj'");
    target.mTvObj = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_should_pay, "field 'mTvShouldPay'");
    target.mTvShouldPay = (TextView) view;
    // The check box gets no listener; ConfirmOrderActivity reads its state only when the pay
    // button is clicked.
    view = finder.findRequiredView(source, R.id.cb, "field 'mCb'");
    target.mCb = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_service_protocol, "field 'mTvServiceProtocol' and method 'onClick'");
    target.mTvServiceProtocol = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_pay, "field 'mBtPay' and method 'onClick'");
    target.mBtPay = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ConfirmOrderActivity target) {
    target.mIvBack = null;
    target.mTvProj = null;
    target.mTvPhone = null;
    target.mTvObj = null;
    target.mTvMoney = null;
    target.mTvShouldPay = null;
    target.mCb = null;
    target.mTvServiceProtocol = null;
    target.mBtPay = null;
  }
}
