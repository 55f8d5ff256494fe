/*
 * Sets a drawable resource as a view's background sized to the screen. It reads only the image
 * bounds, picks a power-of-two sample size that keeps the decoded image at least screen-sized in
 * both directions, decodes at that size, then scales to exactly the screen's pixel width and
 * height, which may stretch it.
 */
package com.dradavel.ding192.base360.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 把大图按屏幕尺寸缩放后设为View的背景, 避免整图解码占用过多内存
 */
public class ScaleImageUtils {

    public static void scaleImage(Activity activity, View view, int drawableId) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // 先只读尺寸, 算出采样率
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(activity.getResources(), drawableId, options);
        int sampleSize = 1;
        if (options.outWidth > 0 && options.outHeight > 0 && screenWidth > 0 && screenHeight > 0) {
            // Example: a 4320x7680 image on a 1080x1920 screen doubles to 2, then to 4 (1080 and
            // 1920 still fit), and stops at 8, decoding 1080x1920.
            while (options.outWidth / (sampleSize * 2) >= screenWidth
                    && options.outHeight / (sampleSize * 2) >= screenHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableId, options);
        if (screenWidth > 0 && screenHeight > 0
                && (bitmap.getWidth() != screenWidth || bitmap.getHeight() != screenHeight)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, true);
            // createScaledBitmap can return the same bitmap, which must not be recycled while
            // still used.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        view.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
    }
}
