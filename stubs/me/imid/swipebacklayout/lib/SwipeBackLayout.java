// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib.SwipeBackLayout): drag a screen's content from the left edge to close it.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    /** Share of the width past which a released drag closes the screen. */
    private static final float SCROLL_THRESHOLD = 0.3f;
    /** Fling speed (dp per second) that closes the screen however short the drag. */
    private static final int MIN_FLING_VELOCITY = 400;

    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private Activity mActivity;
    private View mContentView;
    private int mContentLeft;
    private float mScrollPercent;
    private boolean mOverThreshold;
    /** The helper reports an edge touch from both the intercept and the touch pass of one gesture. */
    private boolean mEdgeTouchReported;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        mDragHelper.setMinVelocity(MIN_FLING_VELOCITY * getResources().getDisplayMetrics().density);
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public interface SwipeListener {
        /** The drag state changed (a ViewDragHelper STATE_* value); scrollPercent is 0..1 of the width. */
        void onScrollStateChange(int state, float scrollPercent);

        /** An edge (ViewDragHelper.EDGE_LEFT) was touched. */
        void onEdgeTouch(int edgeFlag);

        /** The drag went past the closing threshold for the first time. */
        void onScrollOverThreshold();
    }

    /** Moves the window's content into this layout, which then stands between the decor view and it. */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        // the window background goes with the content, so a dragged page keeps its background
        if (content.getBackground() == null) {
            content.setBackground(decor.getBackground());
        }
        decor.removeView(content);
        addView(content);
        mContentView = content;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mEdgeTouchReported = false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) { // pointer ids the helper never saw go down
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContentView != null && mContentLeft != 0) {
            mContentView.offsetLeftAndRight(mContentLeft);
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false; // only a drag that starts at the edge moves the content
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            if (mEdgeTouchReported) {
                return;
            }
            mEdgeTouchReported = true;
            mOverThreshold = false;
            for (SwipeListener listener : new ArrayList<>(mListeners)) {
                listener.onEdgeTouch(edgeFlags);
            }
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (mContentView != null) {
                mDragHelper.captureChildView(mContentView, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, child.getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            mScrollPercent = changedView.getWidth() == 0 ? 0 : (float) left / changedView.getWidth();
            if (!mOverThreshold && mScrollPercent >= SCROLL_THRESHOLD
                    && mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                mOverThreshold = true;
                for (SwipeListener listener : new ArrayList<>(mListeners)) {
                    listener.onScrollOverThreshold();
                }
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean close = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD);
            mDragHelper.settleCapturedViewAt(close ? releasedChild.getWidth() : 0, releasedChild.getTop());
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener listener : new ArrayList<>(mListeners)) {
                listener.onScrollStateChange(state, mScrollPercent);
            }
            if (state == ViewDragHelper.STATE_IDLE && mScrollPercent >= 1f && mActivity != null
                    && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
