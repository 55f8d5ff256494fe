/*
 * Binds PersonalCheckReportActivity's four view fields by resource id and routes clicks on the add
 * and back icons to the activity's onClick. inject must run after the layout exists, and reset
 * nulls the four fields without removing the listeners that inject set.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class PersonalCheckReportActivity$$ViewInjector
{
  /**
   * target is final so the anonymous click listeners below can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalCheckReportActivity target, Object source)
  {
    // One lookup serves both the field and the listener, which is why the description names the
    // field and the method together.
    View view = finder.findRequiredView(source, R.id.addview, "field 'mAddview' and method 'onClick'");
    target.mAddview = ((ImageView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clickedView)
      {
        // The clicked view is passed on unchanged so the activity's onClick can switch on its id.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = ((ImageView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    target.mTvNull = ((TextView)finder.findRequiredView(source, R.id.tv_null, "field 'mTvNull'"));
    target.mLlNull = ((LinearLayout)finder.findRequiredView(source, R.id.ll_null, "field 'mLlNull'"));
  }
  
  /**
   * Clears only the field references; the click listeners stay attached to their views.
   */
  public static void reset(PersonalCheckReportActivity target)
  {
    target.mAddview = null;
    target.mIvBack = null;
    target.mTvNull = null;
    target.mLlNull = null;
  }
}
