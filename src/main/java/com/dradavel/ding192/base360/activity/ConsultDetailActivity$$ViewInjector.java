/*
 * Binds the consultation detail screen's views onto the activity's fields. inject looks up each
 * required view by resource id in the given source, casts it to the field's type and stores it. It
 * also routes clicks on the back icon to the activity's onClick. reset clears the same twelve
 * fields again, so it only has a use after inject.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class ConsultDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConsultDetailActivity target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is absent from the source; the quoted text
    // names the field and method so that error points at this binding.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) view;
    // The anonymous listener captures the final target, so each click on the back icon reaches
    // target.onClick with the clicked view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_consult_title, "field 'mTvConsultTitle'");
    target.mTvConsultTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_con_obj, "field 'mTvConObj'");
    target.mTvConObj = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_con_dir, "field 'mTvConDir'");
    target.mTvConDir = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_his, "field 'mTvHis'");
    target.mTvHis = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'mTvContact'");
    target.mTvContact = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_contact_phone, "field 'mTvContactPhone'");
    target.mTvContactPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stime, "field 'mTvStime'");
    target.mTvStime = (TextView) view;
  }

  /**
   * Nulls every field that inject set; the click listener stays attached to the back view itself.
   */
  public static void reset(ConsultDetailActivity target) {
    target.ivBack = null;
    target.mTvConsultTitle = null;
    target.mTvNumber = null;
    target.mTvConObj = null;
    target.mTvConDir = null;
    target.mTvDate = null;
    target.mTvDesc = null;
    target.mTvHis = null;
    target.mTvContact = null;
    target.mTvContactPhone = null;
    target.mTvStatus = null;
    target.mTvStime = null;
  }
}
