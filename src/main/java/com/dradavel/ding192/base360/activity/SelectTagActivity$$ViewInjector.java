/*
 * Binds SelectTagActivity's views from a view source to its fields, and routes clicks on the back
 * icon and on the complete text to the activity's single onClick handler. reset nulls the same
 * four fields. Each lookup is required, so the finder fails when the layout lacks an id, and
 * inject must run after the layout is set.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.kaede.tagview.TagView;

// Generated code from Butter Knife. Do not modify!
public class SelectTagActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectTagActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) view;
    // Both listeners forward to the same target.onClick, which tells the two views apart by their
    // ids.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onClick'");
    target.mTvComplete = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.tagview = (TagView) finder.findRequiredView(source, R.id.tagview, "field 'tagview'");
    view = finder.findRequiredView(source, R.id.flowlayout, "field 'mFlowlayout'");
    target.mFlowlayout = (TagFlowLayout) view;
  }

  /**
   * Drops the four view references on teardown. It does not detach the listeners set in inject.
   */
  public static void reset(SelectTagActivity target) {
    target.mIvBack = null;
    target.mTvComplete = null;
    target.tagview = null;
    target.mFlowlayout = null;
  }
}
