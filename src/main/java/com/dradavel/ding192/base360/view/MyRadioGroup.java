/*
 * LinearLayout that keeps at most one RadioButton checked among buttons added through it, at any
 * nesting depth. addView walks each new child tree, gives id-less buttons a generated id and
 * attaches one shared listener. A button turning checked calls setCheckedId, which unchecks the
 * previous button found by id and then notifies the group listener.
 */
package com.dradavel.ding192.base360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可以嵌套布局的RadioGroup: 其中任意层级的RadioButton只能选中一个
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * Id of the checked button, or NO_ID while none is checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * 取消上一个选中项时不再触发回调
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecked events are ignored, so the group only reacts to a button turning
                    // on.
                    if (mProtectFromCheckedChange || !isChecked) {
                        return;
                    }
                    setCheckedId(buttonView.getId());
                }
            };

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // ViewGroup routes its other addView overloads to this one, so both inflated and
        // programmatic children are scanned.
        trackRadioButtons(child);
    }

    /**
     * 找出子View中所有的RadioButton并监听其选中状态
     */
    private void trackRadioButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // The previous button is later found by id, so id-less buttons get a unique generated
            // one.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            // This replaces any listener the button already had.
            button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
            // A button that starts checked becomes the selection; if several do, the last one
            // scanned wins and earlier ones are unchecked.
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                trackRadioButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // Re-checking the current button does nothing and fires no callback.
        if (id == mCheckedId) {
            return;
        }
        if (mCheckedId != View.NO_ID) {
            // findViewById searches the whole subtree, so nested buttons are found; a view that is
            // missing or no longer a RadioButton is skipped.
            View last = findViewById(mCheckedId);
            if (last instanceof RadioButton) {
                // The flag is raised around the uncheck so the shared child listener ignores the
                // event it causes.
                mProtectFromCheckedChange = true;
                ((RadioButton) last).setChecked(false);
                mProtectFromCheckedChange = false;
            }
        }
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            // Runs after mCheckedId is updated, so the listener sees the new id.
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * 选中项改变的回调
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
