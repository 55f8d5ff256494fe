/*
 * Binds CreateCommentActivity's view fields to views looked up by id in source, and routes clicks
 * on the back and create views to the activity's single onClick, which switches on view id. inject
 * must run after the layout is set; reset nulls the same fields again.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

import jp.wasabeef.richeditor.RichEditor;

import me.kaede.tagview.TagView;

public class CreateCommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateCommentActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description when an id is absent, so a layout missing
    // any of these seven ids stops injection at that point.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) view;
    // Both listeners forward to one target method, so onClick must tell the two views apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_create, "field 'mTvCreate' and method 'onClick'");
    target.mTvCreate = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagview'");
    target.tagview = (TagView) view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'mEtTitle'");
    target.mEtTitle = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'");
    target.mIvPhoto = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_img_select, "field 'mLlImgSelect'");
    target.mLlImgSelect = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
    target.mEtContent = (RichEditor) view;
  }

  /**
   * Clears exactly the seven fields inject sets; the click listeners stay attached to the views
   * themselves.
   */
  public static void reset(CreateCommentActivity target) {
    target.mIvBack = null;
    target.mTvCreate = null;
    target.tagview = null;
    target.mEtTitle = null;
    target.mIvPhoto = null;
    target.mLlImgSelect = null;
    target.mEtContent = null;
  }
}
