/*
 * Binds the three views of AppreciateListActivity by id and routes back-arrow clicks to the
 * activity's onClick. reset clears the same fields so the destroyed activity no longer holds its
 * views.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class AppreciateListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AppreciateListActivity target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.mTvGetMoney = (TextView) finder.findRequiredView(source, R.id.tv_get_money, "field 'mTvGetMoney'");
    view = finder.findRequiredView(source, R.id.tv_appreciate, "field 'mTvAppreciate'");
    target.mTvAppreciate = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject set; the activity calls it through ButterKnife.reset in
   * onDestroy.
   */
  public static void reset(AppreciateListActivity target) {
    target.mIvBack = null;
    target.mTvGetMoney = null;
    target.mTvAppreciate = null;
  }
}
