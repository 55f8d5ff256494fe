// Stand-in for SuperRecycleView's SuperRecyclerView (com.superrecycleview.superlibrary.recycleview): a RecyclerView with pull-down refresh and load-more at the end.
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The adapter set here is shown behind one extra row at position 0, the refresh row: a spinner
 * seen while a refresh runs. A pull down of PULL_DISTANCE_DP at the top of the list calls
 * onRefresh; coming to rest with the last row in view calls onLoadMore. Each stays off until its
 * complete... call.
 */
public class SuperRecyclerView extends RecyclerView {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int PULL_DISTANCE_DP = 50;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final View mRefreshHeader;
    private final float mPullDistance;
    private LoadingListener mLoadingListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mNoMore;
    private float mPullStartY;
    private boolean mPulledDown;
    private Adapter mInnerAdapter;
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            getAdapter().notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            getAdapter().notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            getAdapter().notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            getAdapter().notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            getAdapter().notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    };

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
        FrameLayout header = new FrameLayout(context);
        header.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        header.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        header.setVisibility(View.GONE);
        mRefreshHeader = header;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    /** The refresh row has one plain spinner whatever the style asked for. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Loading more shows no row of its own, so there is nothing to style. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Ends a refresh: the refresh row goes away and a pull may start the next one. */
    public void completeRefresh() {
        mRefreshing = false;
        mRefreshHeader.setVisibility(View.GONE);
    }

    /**
     * Ends a load-more: the rows the caller added to its adapter's list are shown, and reaching
     * the end may call onLoadMore again.
     */
    public void completeLoadMore() {
        mLoadingMore = false;
        if (mInnerAdapter != null) {
            mInnerAdapter.notifyDataSetChanged();
        }
    }

    /** With true, reaching the end calls onLoadMore no more until the next refresh. */
    public void setNoMore(boolean noMore) {
        mNoMore = noMore;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mInnerAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        adapter.registerAdapterDataObserver(mObserver);
        super.setAdapter(new WrapAdapter(adapter));
        spanRefreshRow();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        spanRefreshRow();
    }

    /** In a grid whose span sizes are left as they are, the refresh row takes the whole first line. */
    private void spanRefreshRow() {
        if (getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            if (grid.getSpanSizeLookup() instanceof GridLayoutManager.DefaultSpanSizeLookup) {
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return position == 0 ? grid.getSpanCount() : 1;
                    }
                });
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPullStartY = event.getY();
                mPulledDown = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isAtTop()) {
                    mPullStartY = event.getY(); // the pull counts from where the top is reached
                } else if (event.getY() - mPullStartY > mPullDistance) {
                    mPulledDown = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mPulledDown) {
                    startRefresh();
                }
                break;
        }
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPulledDown = false; // kept until here so the gesture's own end calls no onLoadMore
        }
        return handled;
    }

    /** Whether the first row (the refresh row) is in view with its top at the list's top. */
    private boolean isAtTop() {
        if (getLayoutManager() == null) {
            return true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getChildAdapterPosition(child) == 0) {
                return getLayoutManager().getDecoratedTop(child) >= getPaddingTop();
            }
        }
        return getChildCount() == 0;
    }

    private void startRefresh() {
        if (!mRefreshEnabled || mLoadingListener == null || mRefreshing || mLoadingMore) {
            return;
        }
        mRefreshing = true;
        mNoMore = false;
        mRefreshHeader.setVisibility(View.VISIBLE);
        scrollToPosition(0);
        mLoadingListener.onRefresh();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mPulledDown || !mLoadMoreEnabled || mLoadingListener == null
                || mRefreshing || mLoadingMore || mNoMore || getAdapter() == null || getChildCount() == 0) {
            return;
        }
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        int count = getAdapter().getItemCount();
        if (count > 1 && last >= count - 1) {
            mLoadingMore = true;
            mLoadingListener.onLoadMore();
        }
    }

    /** The given adapter behind the refresh row. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter mInner;

        WrapAdapter(Adapter inner) {
            mInner = inner;
        }

        @Override
        public int getItemCount() {
            return mInner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_REFRESH_HEADER : mInner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                // a frame the refresh row is moved into on binding, as the row has one parent at a time
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ViewHolder(frame) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0) {
                mInner.onBindViewHolder(holder, position - 1);
            } else if (mRefreshHeader.getParent() != holder.itemView) {
                if (mRefreshHeader.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mRefreshHeader.getParent()).removeView(mRefreshHeader);
                }
                ((ViewGroup) holder.itemView).addView(mRefreshHeader);
            }
        }
    }
}
