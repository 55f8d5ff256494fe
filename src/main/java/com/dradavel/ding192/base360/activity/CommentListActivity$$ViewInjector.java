/*
 * Binds the views of a CommentListActivity to its fields and forwards their clicks. inject looks
 * up each view by resource id through the Finder and casts it into the matching field. The back
 * arrow, the floating button and the two tab labels also get a listener that hands the clicked
 * view to target.onClick. reset nulls the same six fields, and the activity calls it through
 * ButterKnife.reset in onDestroy.
 */
package com.dradavel.ding192.base360.activity;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class CommentListActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the field and method, so a required id that is not
   * found in the layout is reported by the binding it belongs to.
   */
  public static void inject(ButterKnife.Finder finder, final CommentListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onClick'");
    target.mFab = (FloatingActionButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTvTotal' and method 'onClick'");
    target.mTvTotal = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_good, "field 'mTvGood' and method 'onClick'");
    target.mTvGood = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    // The empty-state text and its container are bound as fields only and get no click listener.
    target.mTvNull = (TextView) finder.findRequiredView(source, R.id.tv_null, "field 'mTvNull'");
    view = finder.findRequiredView(source, R.id.ll_null, "field 'mLlNull'");
    target.mLlNull = (LinearLayout) view;
  }

  public static void reset(CommentListActivity target) {
    target.mIvBack = null;
    target.mFab = null;
    target.mTvTotal = null;
    target.mTvGood = null;
    target.mTvNull = null;
    target.mLlNull = null;
  }
}
