/*
 * Abstract hooks for an image grid over items of type T. Subclasses must draw each item into an
 * ImageView and handle the add action. Item clicks do nothing by default, the add icon defaults to
 * a bundled drawable, and the show style defaults to 0.
 */
package com.dradavel.ding192.base360.view.GridView;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.dradavel.ding192.base360.R;

import java.util.List;

public abstract class GridImageViewAdapter<T> {
    protected abstract void onDisplayImage(Context context, ImageView imageView, T item);

    protected abstract void onAddClick(Context context, List<T> list);

    protected void onItemImageClick(Context context, int position, List<T> list) {
    }

    @DrawableRes
    protected int generateAddIcon() {
        return R.drawable.second_report_upload;
    }

    protected int getShowStyle() {
        return 0;
    }


}
