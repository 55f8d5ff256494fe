/*
 * Binds eleven views of the service screen into ServiceFragment's fields and routes clicks on nine
 * of them to target.onClick. inject finds each id through the ButterKnife finder and casts it to
 * the field's type. For the nine clickable ids it also attaches an anonymous listener that
 * forwards the clicked view. ll_service_middle and ll_service_bottom are only assigned, with no
 * listener. reset nulls all eleven fields, and ServiceFragment reaches it through
 * ButterKnife.reset in onDestroyView.
 */
package com.dradavel.ding192.base360.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class ServiceFragment$$ViewInjector {
    /**
     * target is final so the anonymous listeners can capture it. Each listener passes its own
     * view, and ServiceFragment.onClick switches on that view's id to choose the destination.
     */
    public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.fragment.ServiceFragment target, Object source) {
    View view;
      // The description names both the field and the method, so a missing ll_service_first fails
      // with a message that points at each.
      view = finder.findRequiredView(source, R.id.ll_service_first, "field 'mLlServiceFirst' and method 'onClick'");
          target.mLlServiceFirst = (LinearLayout) view;
        // The listener is attached to the view just found, before the shared local is reassigned
        // by the next lookup.
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View view) {
                target.onClick(view);
              }
            });
        view = finder.findRequiredView(source, R.id.ll_service_second, "field 'mLlServiceSecond' and method 'onClick'");
          target.mLlServiceSecond = (LinearLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View view) {
                target.onClick(view);
              }
            });
        view = finder.findRequiredView(source, R.id.ll_service_third, "field 'mLlServiceThird' and method 'onClick'");
          target.mLlServiceThird = (LinearLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View view) {
                target.onClick(view);
              }
            });
        // The two container layouts are bound without a click listener, matching their absence
        // from ServiceFragment's @OnClick list.
        view = finder.findRequiredView(source, R.id.ll_service_middle, "field 'mLlServiceMiddle'");
          target.mLlServiceMiddle = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.ll_service_bottom, "field 'mLlServiceBottom'");
          target.mLlServiceBottom = (LinearLayout) view;
        // Unlike the two containers bound just above, the image inside each of them is clickable.
        // Its forwarded id is what gives ServiceFragment.onClick its cases 8 and 9.
        view = finder.findRequiredView(source, R.id.iv_service_middle, "field 'mIvServiceMiddle' and method 'onClick'");
          target.mIvServiceMiddle = (ImageView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View view) {
                target.onClick(view);
              }
            });
        view = finder.findRequiredView(source, R.id.iv_service_bottom, "field 'mIvServiceBottom' and method 'onClick'");
          target.mIvServiceBottom = (ImageView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View view) {
                target.onClick(view);
              }
            });
        // The remaining four layouts repeat the find, cast and forward pattern, making nine
        // listeners in all.
        view = finder.findRequiredView(source, R.id.ll_service_four, "field 'mLlServiceFour' and method 'onClick'");
          target.mLlServiceFour = (LinearLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View view) {
                target.onClick(view);
              }
            });
        view = finder.findRequiredView(source, R.id.ll_service_five, "field 'mLlServiceFive' and method 'onClick'");
          target.mLlServiceFive = (LinearLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View view) {
                target.onClick(view);
              }
            });
        view = finder.findRequiredView(source, R.id.ll_service_six, "field 'mLlServiceSix' and method 'onClick'");
          target.mLlServiceSix = (LinearLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View view) {
                target.onClick(view);
              }
            });
        view = finder.findRequiredView(source, R.id.ll_service_seven, "field 'mLlServiceSeven' and method 'onClick'");
          target.mLlServiceSeven = (LinearLayout) view;
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View view) {
                target.onClick(view);
              }
            });
      }

  /**
   * Only the fields are nulled. The listeners set by inject stay on the views, each still holding
   * a reference to target until the views themselves are released.
   */
  public static void reset(com.dradavel.ding192.base360.fragment.ServiceFragment target) {
        target.mLlServiceFirst = null;
        target.mLlServiceSecond = null;
        target.mLlServiceThird = null;
        target.mLlServiceMiddle = null;
        target.mLlServiceBottom = null;
        target.mIvServiceMiddle = null;
        target.mIvServiceBottom = null;
        target.mLlServiceFour = null;
        target.mLlServiceFive = null;
        target.mLlServiceSix = null;
        target.mLlServiceSeven = null;
      }
}
