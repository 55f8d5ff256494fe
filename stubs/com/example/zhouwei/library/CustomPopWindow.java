// Stand-in for CustomPopWindow (com.example.zhouwei.library.CustomPopWindow): a built android.widget.PopupWindow around a content view.
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A focusable, wrap-content popup that a touch outside or the back key closes. */
public class CustomPopWindow {

    private final PopupWindow mPopupWindow;

    private CustomPopWindow(Context context, View contentView) {
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    /** Closes the popup if it shows. */
    public void dissmiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {

        private final Context mContext;
        private View mContentView;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(View contentView) {
            mContentView = contentView;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(mContext, mContentView);
        }
    }
}
