/*
 * Binds the phone screen's back button, save button and phone field into MySettingPhoneActivity,
 * and routes both buttons' clicks to its onClick, which branches on view id. reset nulls the same
 * three fields.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class MySettingPhoneActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MySettingPhoneActivity target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, if the layout lacks the id.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The text field gets no listener; its text is read only when save is clicked.
        view = finder.findRequiredView(source, R.id.et, "field 'et'");
        target.et = (EditText) view;
    }

    /**
     * Clears exactly the fields that inject set, so the activity holds no view references after
     * reset.
     */
    public static void reset(MySettingPhoneActivity target) {
        target.ivBack = null;
        target.tvSave = null;
        target.et = null;
    }
}
