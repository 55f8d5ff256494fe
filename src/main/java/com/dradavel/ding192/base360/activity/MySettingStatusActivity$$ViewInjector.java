/*
 * Binds the eleven view fields of MySettingStatusActivity to views looked up by resource id, and
 * clears them again. inject asks the ButterKnife Finder for each id in the given source and casts
 * the result to the field's widget type, and reset sets every one of those fields back to null.
 * The activity calls inject after setting its layout in onCreate and reset in onDestroy, so the
 * fields hold views only between those two calls.
 */
package com.dradavel.ding192.base360.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class MySettingStatusActivity$$ViewInjector
{
  /**
   * The quoted field name passed with each id lets a view missing from the layout be reported by
   * field name rather than only by number.
   */
  public static void inject(ButterKnife.Finder finder, MySettingStatusActivity target, Object source)
  {
    // Each cast must match the widget type used in the layout for that id, or binding fails here
    // with a ClassCastException.
    target.ivBack = ((ImageView)finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"));
    target.tvReportTitle = ((TextView)finder.findRequiredView(source, R.id.tv_report_title, "field 'tvReportTitle'"));
    target.tvStatusPre = ((TextView)finder.findRequiredView(source, R.id.tv_status_pre, "field 'tvStatusPre'"));
    target.ivStatusPre = ((ImageView)finder.findRequiredView(source, R.id.iv_status_pre, "field 'ivStatusPre'"));
    target.rlStatusPre = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_status_pre, "field 'rlStatusPre'"));
    target.tvStatusMiddle = ((TextView)finder.findRequiredView(source, R.id.tv_status_middle, "field 'tvStatusMiddle'"));
    target.ivStatusMiddle = ((ImageView)finder.findRequiredView(source, R.id.iv_status_middle, "field 'ivStatusMiddle'"));
    target.rlStatusMiddle = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_status_middle, "field 'rlStatusMiddle'"));
    target.tvStatusPregnant = ((TextView)finder.findRequiredView(source, R.id.tv_status_pregnant, "field 'tvStatusPregnant'"));
    target.ivStatusPregnant = ((ImageView)finder.findRequiredView(source, R.id.iv_status_pregnant, "field 'ivStatusPregnant'"));
    target.rlStatusPregnant = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_status_pregnant, "field 'rlStatusPregnant'"));
  }
  
  /**
   * Nulls the same eleven fields that inject fills, so the activity stops holding views after
   * teardown.
   */
  public static void reset(MySettingStatusActivity target)
  {
    target.ivBack = null;
    target.tvReportTitle = null;
    target.tvStatusPre = null;
    target.ivStatusPre = null;
    target.rlStatusPre = null;
    target.tvStatusMiddle = null;
    target.ivStatusMiddle = null;
    target.rlStatusMiddle = null;
    target.tvStatusPregnant = null;
    target.ivStatusPregnant = null;
    target.rlStatusPregnant = null;
  }
}
