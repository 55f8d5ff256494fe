/*
 * Text field that shows a clear icon as its right compound drawable only while focused and
 * non-empty, and empties the text when a touch is released over that icon. Focus and text
 * callbacks both recompute visibility through setClearIconVisible. The touch handler detects the
 * icon by comparing the right drawable with the stored one, so the drawable being set is itself
 * the visible state.
 */
package com.dradavel.ding192.base360.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dradavel.ding192.base360.R;

/**
 * 带清除按钮的输入框: 有内容且获得焦点时右侧显示清除图标, 点击图标清空内容
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_edit_clear);
        // Drawables passed to setCompoundDrawables need explicit bounds; the intrinsic size is
        // used, and the touch handler reads this width.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    private void setClearIconVisible(boolean visible) {
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = visible ? mClearDrawable : null;
        // Skips setCompoundDrawables when nothing changes, so typing does not trigger a relayout
        // on every keystroke.
        if (drawables[2] != right) {
            // Left, top and bottom drawables are kept as they are.
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会调用, 那时图标还没有初始化
        setClearIconVisible(hasFocus() && text.length() > 0);
    }

    /**
     * 抬起手指的位置落在清除图标上时清空内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable) {
            // Hit area runs from the icon's width left of the right padding edge up to that edge:
            // view width 300, right padding 20, icon 48 gives x 232 to 280. The vertical position
            // is not checked.
            int right = getWidth() - getPaddingRight();
            int left = right - mClearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= right) {
                setText("");
                // Consuming the event keeps it from reaching the superclass handler.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
