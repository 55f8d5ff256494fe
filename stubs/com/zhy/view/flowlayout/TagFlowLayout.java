// Stand-in for zhy's TagFlowLayout (com.zhy.view.flowlayout.TagFlowLayout): a FlowLayout of an adapter's tags that are selected and unselected by clicks.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A click on a tag selects it (view.setSelected(true), then the adapter's onSelected) unless the
 * maximum is already selected; a click on a selected tag unselects it.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mAdapter;
    /** Below 1: no maximum. */
    private int mMaxSelectCount = -1;
    private final Set<Integer> mSelected = new LinkedHashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        mSelected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View view = adapter.getView(this, i, adapter.getItem(i));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position, view);
                }
            });
            addView(view);
        }
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    /** The positions of the selected tags. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelected);
    }

    private void toggle(int position, View view) {
        if (mSelected.remove(position)) {
            view.setSelected(false);
            mAdapter.unSelected(position, view);
        } else if (mMaxSelectCount < 1 || mSelected.size() < mMaxSelectCount) {
            mSelected.add(position);
            view.setSelected(true);
            mAdapter.onSelected(position, view);
        }
    }
}
