/*
 * Binds ServiceWebActivity's mLlContainer from the view source and clears it on reset. The lookup
 * is required, so the layout must define that id before inject runs.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

// Generated code from Butter Knife. Do not modify!
public class ServiceWebActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ServiceWebActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_container, "field 'mLlContainer'");
    target.mLlContainer = (LinearLayout) view;
  }

  public static void reset(ServiceWebActivity target) {
    target.mLlContainer = null;
  }
}
