/*
 * Binds the settings screen's views to MySettingActivity and routes their clicks back to it.
 * inject looks up each view by id in the given source, stores it in the matching activity field,
 * and gives every clickable row, the avatar area, the back arrow and the exit text a listener that
 * forwards the tapped view to the activity's single onClick. reset nulls the same fields so the
 * activity stops holding its views after it is destroyed.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MySettingActivity$$ViewInjector {
  /**
   * source is what the finder searches for the ids; the activity calls this through
   * ButterKnife.inject after setContentView, so the layout must already be inflated.
   */
  public static void inject(ButterKnife.Finder finder, final MySettingActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id bound here must exist in the screen's layout or inject fails at startup.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) view;
    // Each listener captures the final target and passes the tapped view on, so onClick can tell
    // the rows apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.circle_avatar, "field 'mCircleAvatar' and method 'onClick'");
    target.mCircleAvatar = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_name, "field 'mRlName' and method 'onClick'");
    target.mRlName = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'mTvSex'");
    target.mTvSex = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'mRlSex' and method 'onClick'");
    target.mRlSex = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_age, "field 'mRlAge' and method 'onClick'");
    target.mRlAge = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_status, "field 'mRlStatus' and method 'onClick'");
    target.mRlStatus = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'mRlPhone' and method 'onClick'");
    target.mRlPhone = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_password, "field 'mRlPassword' and method 'onClick'");
    target.mRlPassword = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'mTvExit' and method 'onClick'");
    target.mTvExit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, in the same set of fields; a field added to inject but not
   * here would keep its view referenced after reset.
   */
  public static void reset(MySettingActivity target) {
    target.tvName = null;
    target.avatar = null;
    target.mIvBack = null;
    target.mCircleAvatar = null;
    target.mRlName = null;
    target.mTvSex = null;
    target.mRlSex = null;
    target.mTvAge = null;
    target.mRlAge = null;
    target.mTvStatus = null;
    target.mRlStatus = null;
    target.mTvPhone = null;
    target.mRlPhone = null;
    target.mRlPassword = null;
    target.mTvExit = null;
  }
}
