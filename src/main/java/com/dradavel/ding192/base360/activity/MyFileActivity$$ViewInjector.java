/*
 * Binds MyFileActivity's view fields to the views of its inflated layout and wires up click
 * forwarding. inject looks up each id in source through finder, casts the result to the field's
 * type and stores it in target. For the back arrow and the ten RelativeLayout rows it also
 * installs a listener that calls target.onClick, which then switches on the view id. reset undoes
 * the field part by nulling every field that inject sets, 24 in all.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class MyFileActivity$$ViewInjector {
  /**
   * Steps run in a fixed top-to-bottom order. If a required id is absent from the layout,
   * findRequiredView fails at that step and the later fields stay unset. The quoted description
   * names the field and method for that failure's message.
   */
  public static void inject(ButterKnife.Finder finder, final MyFileActivity target, Object source) {
    // Reused for each view that needs both a field assignment and a listener, so the listener is
    // attached to the same object that was just stored.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    // The cast throws ClassCastException if the layout declares a different widget type for
    // iv_back.
    target.mIvBack = (ImageView) view;
    // Each listener is a separate anonymous class that only forwards the clicked view. What the
    // click does is decided in MyFileActivity.onClick.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mTvReportTitle = (TextView) finder.findRequiredView(source, R.id.tv_report_title, "field 'mTvReportTitle'");
    // Fetched through view like the clickable rows but, unlike them, given no listener; its
    // description mentions only the field.
    view = finder.findRequiredView(source, R.id.iv_enter1, "field 'mIvEnter1'");
    target.mIvEnter1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'mRlSex' and method 'onClick'");
    target.mRlSex = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Arrow images iv_enter2 to iv_enter9 are bound as plain fields. They are cast in one
    // expression without the view variable, since no listener is needed.
    target.mIvEnter2 = (ImageView) finder.findRequiredView(source, R.id.iv_enter2, "field 'mIvEnter2'");
    view = finder.findRequiredView(source, R.id.rl_id, "field 'mRlId' and method 'onClick'");
    target.mRlId = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mIvEnter3 = (ImageView) finder.findRequiredView(source, R.id.iv_enter3, "field 'mIvEnter3'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'mRlPhone' and method 'onClick'");
    target.mRlPhone = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mIvEnter4 = (ImageView) finder.findRequiredView(source, R.id.iv_enter4, "field 'mIvEnter4'");
    view = finder.findRequiredView(source, R.id.rl_sick_desc, "field 'mRlSickDesc' and method 'onClick'");
    target.mRlSickDesc = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mIvEnter5 = (ImageView) finder.findRequiredView(source, R.id.iv_enter5, "field 'mIvEnter5'");
    view = finder.findRequiredView(source, R.id.rl_ever_sick, "field 'mRlEverSick' and method 'onClick'");
    target.mRlEverSick = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mIvEnter6 = (ImageView) finder.findRequiredView(source, R.id.iv_enter6, "field 'mIvEnter6'");
    view = finder.findRequiredView(source, R.id.rl_home_sick, "field 'mRlHomeSick' and method 'onClick'");
    target.mRlHomeSick = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mIvEnter7 = (ImageView) finder.findRequiredView(source, R.id.iv_enter7, "field 'mIvEnter7'");
    view = finder.findRequiredView(source, R.id.rl_sense_sick, "field 'mRlSenseSick' and method 'onClick'");
    target.mRlSenseSick = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mIvEnter8 = (ImageView) finder.findRequiredView(source, R.id.iv_enter8, "field 'mIvEnter8'");
    view = finder.findRequiredView(source, R.id.rl_emergency_contact, "field 'mRlEmergencyContact' and method 'onClick'");
    target.mRlEmergencyContact = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mIvEnter9 = (ImageView) finder.findRequiredView(source, R.id.iv_enter9, "field 'mIvEnter9'");
    view = finder.findRequiredView(source, R.id.rl_emergency_contact_phone, "field 'mRlEmergencyContactPhone' and method 'onClick'");
    target.mRlEmergencyContactPhone = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // tv_sex feeds two fields, tvSex and mTvSex, which therefore hold the same TextView; text set
    // through either appears in the one widget.
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and field 'mTvSex'");
    target.tvSex = (TextView) view;
    target.mTvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_patient, "field 'mTvPatient'");
    target.mTvPatient = (TextView) view;
    // rl_name is bound last, yet it dispatches through the same onClick as the other rows; the
    // order here does not affect the switch in MyFileActivity.
    view = finder.findRequiredView(source, R.id.rl_name, "field 'mRlName' and method 'onClick'");
    target.mRlName = (RelativeLayout) view;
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
   * Only clears the field references; the listeners set in inject stay attached to the views and
   * still hold target.
   */
  public static void reset(MyFileActivity target) {
    target.mIvBack = null;
    target.mTvReportTitle = null;
    target.mIvEnter1 = null;
    target.mRlSex = null;
    target.mIvEnter2 = null;
    target.mRlId = null;
    target.mIvEnter3 = null;
    target.mRlPhone = null;
    target.mIvEnter4 = null;
    target.mRlSickDesc = null;
    target.mIvEnter5 = null;
    target.mRlEverSick = null;
    target.mIvEnter6 = null;
    target.mRlHomeSick = null;
    target.mIvEnter7 = null;
    target.mRlSenseSick = null;
    target.mIvEnter8 = null;
    target.mRlEmergencyContact = null;
    target.mIvEnter9 = null;
    target.mRlEmergencyContactPhone = null;
    target.tvSex = null;
    target.mTvSex = null;
    target.mTvPatient = null;
    target.mRlName = null;
  }
}
