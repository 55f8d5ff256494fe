/*
 * Binds CreateConsultActivity's view fields to its layout. inject finds each of nine views by
 * resource id in the given source, casts it to the field's declared type and stores it on the
 * target. reset sets the same nine fields back to null. The content view must already contain
 * these ids, which CreateConsultActivity ensures by calling ButterKnife.inject right after
 * setContentView.
 */
package com.dradavel.ding192.base360.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class CreateConsultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateConsultActivity target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when an id is absent, and the quoted field
    // name identifies the binding in that failure. Each cast throws ClassCastException if the id
    // belongs to another view type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'");
    target.mIvBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_report_title, "field 'mTvReportTitle'");
    target.mTvReportTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = (MaterialSpinner) view;
    view = finder.findRequiredView(source, R.id.et_patient_desc, "field 'mEtPatientDesc'");
    target.mEtPatientDesc = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_ever_sick_his, "field 'mEtEverSickHis'");
    target.mEtEverSickHis = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_report_name, "field 'mTvReportName'");
    target.mTvReportName = (TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.next, "field 'mNext'");
    target.mNext = (TextView) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = (ScrollView) view;
  }

  /**
   * Clears exactly the fields that inject assigns, so those views are null until inject runs
   * again.
   */
  public static void reset(CreateConsultActivity target) {
    target.mIvBack = null;
    target.mTvReportTitle = null;
    target.mSpinner = null;
    target.mEtPatientDesc = null;
    target.mEtEverSickHis = null;
    target.mTvReportName = null;
    target.mRecyclerview = null;
    target.mNext = null;
    target.mScrollView = null;
  }
}
