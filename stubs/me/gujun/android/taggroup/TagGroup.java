// Stand-in for AndroidTagGroup's TagGroup (me.gujun.android.taggroup.TagGroup): shows a list of strings as chips in wrapping rows.
package me.gujun.android.taggroup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * Shows strings as bordered, rounded chips in wrapping rows, with fixed colours and sizes; unlike
 * this stub, the library's TagGroup takes these from its layout XML attributes.
 */
public class TagGroup extends FlowLayout {

    private static final int CHIP_COLOR = Color.parseColor("#666666");
    private static final int BORDER_COLOR = Color.parseColor("#cccccc");

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the chips shown by one chip per string. */
    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        for (String tag : tags) {
            TextView chip = new TextView(getContext());
            chip.setText(tag);
            chip.setTextColor(CHIP_COLOR);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            chip.setPadding((int) (8 * dp), (int) (2 * dp), (int) (8 * dp), (int) (2 * dp));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(10 * dp);
            background.setStroke(Math.max(1, Math.round(dp)), BORDER_COLOR);
            chip.setBackground(background);
            MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, (int) (2 * dp), (int) (6 * dp), (int) (2 * dp));
            addView(chip, lp);
        }
    }
}
