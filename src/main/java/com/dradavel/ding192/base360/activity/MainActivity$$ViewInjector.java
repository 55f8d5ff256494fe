/*
 * Binds MainActivity's four tab radio buttons, its bottom radio group and its content frame from a
 * view source, and sends each tab's click to MainActivity.onClick. Each lookup goes through
 * findRequiredView, so a layout without one of these ids fails at bind time rather than leaving a
 * null field. The description string names the field and method for that failure message. reset
 * clears the same six fields again.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class MainActivity$$ViewInjector {
  /**
   * Each tab is looked up once, stored in its field, then given a listener that passes the clicked
   * view straight to target.onClick, which tells the tabs apart by id.
   */
  public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_home, "field 'mTabHome' and method 'onClick'");
    target.mTabHome = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_report, "field 'mTabReport' and method 'onClick'");
    target.mTabReport = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_consult, "field 'mTabConsult' and method 'onClick'");
    target.mTabConsult = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_my, "field 'mTabMy' and method 'onClick'");
    target.mTabMy = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The radio group and the content frame are only stored, with no listener, so a click on the
    // group itself reaches no handler here.
    target.mRadioGBottem = (RadioGroup) finder.findRequiredView(source, R.id.RadioG_Bottem, "field 'mRadioGBottem'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = (FrameLayout) view;
  }

  /**
   * Only nulls the six fields; the click listeners set in inject stay on the views.
   */
  public static void reset(com.dradavel.ding192.base360.activity.MainActivity target) {
    target.mTabHome = null;
    target.mTabReport = null;
    target.mTabConsult = null;
    target.mTabMy = null;
    target.mRadioGBottem = null;
    target.mContent = null;
  }
}
