package com.dradavel.ding192.base360.utils;

import android.content.Context;

/**
 * dp 与 px 转换
 */
public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue < 0 ? -0.5f : 0.5f));
    }
}
