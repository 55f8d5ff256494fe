/*
 * Vertical GridLayoutManager that measures its RecyclerView tall enough for every row. onMeasure
 * replays span packing: items fill a row until the next one's span size would pass spanCount, each
 * row is as tall as its tallest item, and rows are summed. Each item is measured at its spans'
 * share of the inner width. Auto-measure and predictive animations are off because this pass
 * replaces them.
 */
package com.dradavel.ding192.base360.view.PicSelector;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 测量全部行的GridLayoutManager(竖直方向): RecyclerView放在ScrollView中时显示所有行
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    private final Rect mDecorInsets = new Rect();

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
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
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int spanCount = getSpanCount();
        final SpanSizeLookup lookup = getSpanSizeLookup();
        final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Inner width split per span with integer division: 1000 px over 3 spans gives 333,
        // leaving 1 px unused.
        final int spanWidth = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight()) / spanCount;

        int height = 0;
        int rowHeight = 0;
        int usedSpans = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            // Span sizes are clamped to 1..spanCount so every item fits in a row on its own.
            int spanSize = Math.min(Math.max(lookup.getSpanSize(i), 1), spanCount);
            // Example with 3 spans and sizes 2, 2, 1: the second item would need 4 > 3, so row one
            // closes with one item and row two holds the last two.
            if (usedSpans + spanSize > spanCount) {
                // 放不下, 换行
                height += rowHeight;
                rowHeight = 0;
                usedSpans = 0;
            }
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            calculateItemDecorationsForChild(view, mDecorInsets);
            int horizontal = p.leftMargin + p.rightMargin + mDecorInsets.left + mDecorInsets.right;
            int vertical = p.topMargin + p.bottomMargin + mDecorInsets.top + mDecorInsets.bottom;
            // The item's width is exact for its spans minus margins and insets, so match_parent
            // fills its cells and wrap_content is capped there.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(spanWidth * spanSize, View.MeasureSpec.EXACTLY), horizontal, p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(unspecified, vertical, p.height);
            view.measure(childWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, view.getMeasuredHeight() + vertical);
            recycler.recycleView(view);
            usedSpans += spanSize;
        }
        // The last row is still open after the loop, so its height is added here with the padding;
        // with no items only the padding remains.
        height += rowHeight + getPaddingTop() + getPaddingBottom();

        // Width comes from the spec, not from items; an UNSPECIFIED spec yields at least the
        // minimum width.
        int width = chooseSize(widthSpec, widthSize, getMinimumWidth());
        // An exact parent height overrides the computed sum.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }
}
