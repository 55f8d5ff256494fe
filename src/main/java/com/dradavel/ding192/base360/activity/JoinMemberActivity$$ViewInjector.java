/*
 * Binds JoinMemberActivity's back container, its phone and code inputs, and its send-code and join
 * buttons to fields by view id. reset sets all five fields to null so the activity stops holding
 * those views.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class JoinMemberActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.JoinMemberActivity target, Object source) {
        View view;
        // Each view is required; the quoted text names the field for the error raised when the id
        // cannot be found in source.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
        target.mLlBack = (android.widget.LinearLayout)view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
        target.mEtPhone = (com.dradavel.ding192.base360.view.ClearEditText)view;
        view = finder.findRequiredView(source, R.id.et_yzm, "field 'mEtYzm'");
        target.mEtYzm = (com.dradavel.ding192.base360.view.ClearEditText)view;
        view = finder.findRequiredView(source, R.id.tv_send_yzm, "field 'mTvSendYzm'");
        target.mTvSendYzm = (android.widget.TextView)view;
        view = finder.findRequiredView(source, R.id.tv_join_member, "field 'mTvJoinMember'");
        target.mTvJoinMember = (android.widget.TextView)view;
    }

    public static void reset(com.dradavel.ding192.base360.activity.JoinMemberActivity target) {
        target.mLlBack = null;
        target.mEtPhone = null;
        target.mEtYzm = null;
        target.mTvSendYzm = null;
        target.mTvJoinMember = null;
    }
}
