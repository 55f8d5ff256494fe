// Stand-in for SuperRecycleView's SuperBaseAdapter (com.superrecycleview.superlibrary.adapter): list rows from a layout per item, header and footer views, item clicks.
package com.superrecycleview.superlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows: the header views, then one row per item of the data list, then the footer views. A data
 * row's view type is the layout id the subclass gives for it; positions handed to the subclass
 * and to the click listener are indexes into the data list.
 */
public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** Header and footer rows: an empty frame that the header or footer view is moved into on binding. */
    private static final int TYPE_FIXED_VIEW = -100000;

    private final List<T> mData;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /** context: the screen of the list; rows are inflated from the RecyclerView's own context. */
    public SuperBaseAdapter(Context context, List<T> data) {
        mData = data;
    }

    /** Fills the row of the item at this index of the data list. */
    protected abstract void convert(BaseViewHolder holder, T item, int position);

    /** The layout of the row for the item at this index of the data list. */
    protected abstract int getItemViewLayoutId(int position, T item);

    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        mHeaderViews.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        mFooterViews.add(footer);
        notifyDataSetChanged();
    }

    private int getDataCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + getDataCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - mHeaderViews.size();
        if (index < 0 || index >= getDataCount()) {
            return TYPE_FIXED_VIEW;
        }
        return getItemViewLayoutId(index, mData.get(index));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FIXED_VIEW) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(frame);
        }
        View row = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new BaseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final int index = position - mHeaderViews.size();
        if (index < 0) {
            moveInto((ViewGroup) holder.itemView, mHeaderViews.get(position));
            return;
        }
        if (index >= getDataCount()) {
            moveInto((ViewGroup) holder.itemView, mFooterViews.get(index - getDataCount()));
            return;
        }
        final T item = mData.get(index);
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, item, index);
                    }
                }
            });
        }
        convert(holder, item, index);
    }

    /** A header or footer view has one parent at a time: it leaves any frame it was in before. */
    private static void moveInto(ViewGroup frame, View view) {
        if (view.getParent() == frame) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.removeAllViews();
        frame.addView(view);
    }
}
