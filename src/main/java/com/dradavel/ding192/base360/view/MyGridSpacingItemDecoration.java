/*
 * Item decoration that pads each item by half the spacing on every side, so neighbors end up a
 * full spacing apart and the outer edge gets half. Under a GridLayoutManager with more than one
 * span, an item whose span size covers the whole row gets no padding.
 */
package com.dradavel.ding192.base360.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目的间距: 每个条目四周各留一半间距, 条目之间即为一个完整间距;
 * 占满整行的条目(头部, 底部)不留间距
 */
public class MyGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpacing;

    public MyGridSpacingItemDecoration(int spacing) {
        this.mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager
                && view.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int spanCount = gridLayoutManager.getSpanCount();
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            // NO_POSITION skips the span check, so such a view gets normal padding.
            if (spanCount > 1 && position != RecyclerView.NO_POSITION
                    && gridLayoutManager.getSpanSizeLookup().getSpanSize(position) >= spanCount) {
                outRect.set(0, 0, 0, 0);
                return;
            }
        }
        // Odd spacing splits unevenly: 5 gives 2 on left and top and 3 on right and bottom, so
        // neighbors still total 5.
        int half = mSpacing / 2;
        outRect.set(half, half, mSpacing - half, mSpacing - half);
    }
}
