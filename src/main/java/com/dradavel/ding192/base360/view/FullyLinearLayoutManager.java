/*
 * Vertical LinearLayoutManager that measures its RecyclerView as tall as all items together.
 * onMeasure replaces auto-measure: it scraps attached views, measures every adapter position with
 * an unbounded height, sums heights plus margins and decoration insets, and takes the widest item
 * as the width. Predictive animations are off because this measure pass does no pre-layout.
 */
package com.dradavel.ding192.base360.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 测量全部条目的LinearLayoutManager(竖直方向): RecyclerView放在ScrollView中时显示所有条目
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch rect for decoration insets, refilled for each item.
     */
    private final Rect mDecorInsets = new Rect();

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // 由下面的onMeasure自己测量
        return false;
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // onMeasure取的是当前适配器的位置, 不做预布局
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        // 先回收已显示的条目, 下面取到的就是它们本身: 另建的同位置条目会把尾部视图从显示的条目中移走
        detachAndScrapAttachedViews(recycler);
        // Children get an unbounded height so each reports its full natural height instead of
        // being limited by the parent.
        final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int width = 0;
        int height = 0;
        // Every item is created or rebound on each measure, so the cost grows with the item count.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            calculateItemDecorationsForChild(view, mDecorInsets);
            int horizontal = p.leftMargin + p.rightMargin + mDecorInsets.left + mDecorInsets.right;
            int vertical = p.topMargin + p.bottomMargin + mDecorInsets.top + mDecorInsets.bottom;
            // Width follows the parent's spec minus padding and the item's horizontal extras, so
            // match_parent items fill the width.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight() + horizontal, p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(unspecified,
                    getPaddingTop() + getPaddingBottom() + vertical, p.height);
            view.measure(childWidthSpec, childHeightSpec);
            width = Math.max(width, view.getMeasuredWidth() + horizontal);
            // Example: three 100 px items with 8 px top and bottom margins and 10 px vertical
            // padding give 3*(100+16)+20 = 368.
            height += view.getMeasuredHeight() + vertical;
            // Returned to the pool so the layout pass that follows can reuse the measured view.
            recycler.recycleView(view);
        }
        // chooseSize takes an EXACTLY width as is, caps the widest item plus padding at an AT_MOST
        // size, and never goes below the minimum width.
        width = chooseSize(widthSpec, width + getPaddingLeft() + getPaddingRight(), getMinimumWidth());
        height += getPaddingTop() + getPaddingBottom();
        // Only an exact height overrides the sum; an AT_MOST height is not capped, so the result
        // can exceed the parent's limit.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }
}
