/*
 * Binds the back button, report title and upload button of UploadReportActivity's layout to its
 * fields, and routes clicks on both buttons to the activity's single onClick, which tells them
 * apart by view id.
 */
package com.dradavel.ding192.base360.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dradavel.ding192.base360.R;

public class UploadReportActivity$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final com.dradavel.ding192.base360.activity.UploadReportActivity target, Object source) {
        // findRequiredView throws when the id is missing from the layout, naming the field and
        // method from the quoted text in the error.
        View view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = (ImageView) view;
        view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_report_title, "field 'mTvReportTitle'");
        target.mTvReportTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload' and method 'onClick'");
        target.mTvUpload = (TextView) view;
        view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    public static void reset(com.dradavel.ding192.base360.activity.UploadReportActivity target) {
        // Called through ButterKnife.reset in onDestroy so the activity stops holding its views.
        target.mIvBack = null;
        target.mTvReportTitle = null;
        target.mTvUpload = null;
    }
}
