/*
 * Binds the report screen's eleven views from a layout source into ReportFragment's fields, then
 * clears them again. inject looks up each id through the ButterKnife finder, which fails with the
 * quoted field name when the id is missing. It then casts the result to the field's type. reset
 * nulls the same eleven fields. ReportFragment reaches these through ButterKnife.inject in
 * onCreateView and ButterKnife.reset in onDestroyView, so each reset follows the inject for the
 * same view.
 */
package com.dradavel.ding192.base360.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class ReportFragment$$ViewInjector {
    /**
     * One local view is reused for every lookup, and each cast is unchecked. If an id in the
     * layout belongs to a different widget type, this method stops with a ClassCastException at
     * that cast and leaves the later fields unset.
     */
    public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.fragment.ReportFragment target, Object source) {
    View view;
      // The description string appears only in the finder's error when tv_report_title cannot be
      // found, so it has to keep naming the real field.
      view = finder.findRequiredView(source, R.id.tv_report_title, "field 'mTvReportTitle'");
          target.mTvReportTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_title_have, "field 'mRlTitleHave'");
          target.mRlTitleHave = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.tv_title_personal_check, "field 'mTvTitlePersonalCheck'");
          target.mTvTitlePersonalCheck = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_personal_check_report, "field 'mRlPersonalCheckReport'");
          target.mRlPersonalCheckReport = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.cardview_personal_check_report, "field 'mCardviewPersonalCheckReport'");
          target.mCardviewPersonalCheckReport = (CardView) view;
        view = finder.findRequiredView(source, R.id.tv_title_hospital_check, "field 'mTvTitleHospitalCheck'");
          target.mTvTitleHospitalCheck = (TextView) view;
        view = finder.findRequiredView(source, R.id.rl_hospital_check_report, "field 'mRlHospitalCheckReport'");
          target.mRlHospitalCheckReport = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.cardview_hospital_check_report, "field 'mCardviewHospitalCheckReport'");
          target.mCardviewHospitalCheckReport = (CardView) view;
        view = finder.findRequiredView(source, R.id.ll_frag_report, "field 'mLlFragReport'");
          target.mLlFragReport = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_num_personal_check, "field 'mTvNumPersonalCheck'");
          target.mTvNumPersonalCheck = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_num_hospital_check, "field 'mTvNumHospitalCheck'");
          target.mTvNumHospitalCheck = (TextView) view;
      }

  /**
   * Clears every field that inject set, so the fragment keeps no references into a destroyed view
   * hierarchy. No listeners are removed, because inject attaches none.
   */
  public static void reset(com.dradavel.ding192.base360.fragment.ReportFragment target) {
        target.mTvReportTitle = null;
        target.mRlTitleHave = null;
        target.mTvTitlePersonalCheck = null;
        target.mRlPersonalCheckReport = null;
        target.mCardviewPersonalCheckReport = null;
        target.mTvTitleHospitalCheck = null;
        target.mRlHospitalCheckReport = null;
        target.mCardviewHospitalCheckReport = null;
        target.mLlFragReport = null;
        target.mTvNumPersonalCheck = null;
        target.mTvNumHospitalCheck = null;
      }
}
