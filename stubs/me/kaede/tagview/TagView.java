// Stand-in for TagView (me.kaede.tagview.TagView): shows Tags as chips in wrapping rows; chips can be clicked and, if deletable, deleted.
package me.kaede.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps mTags and the child chips in the same order, so a tag's index in the list is also its view
 * index for removal and the position given to listeners. Each chip is built from the tag's fields
 * when the tag is added, so later changes to a Tag don't reach its chip. A delete removes the tag
 * first and only then tells the delete listener.
 */
public class TagView extends FlowLayout {

    private final List<Tag> mTags = new ArrayList<>();
    private OnTagClickListener mClickListener;
    private OnTagDeleteListener mDeleteListener;

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTag(Tag tag) {
        mTags.add(tag);
        addView(makeChip(tag));
    }

    public void addTags(List<Tag> tags) {
        for (Tag tag : tags) {
            addTag(tag);
        }
    }

    /** A copy of the tags shown, in order. */
    public List<Tag> getTags() {
        return new ArrayList<>(mTags);
    }

    public void removeTag(Tag tag) {
        int position = mTags.indexOf(tag);
        if (position >= 0) {
            mTags.remove(position);
            removeViewAt(position);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mClickListener = listener;
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        mDeleteListener = listener;
    }

    private View makeChip(final Tag tag) {
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout chip = new LinearLayout(getContext());
        chip.setOrientation(LinearLayout.HORIZONTAL);
        chip.setGravity(Gravity.CENTER_VERTICAL);
        chip.setPadding((int) (10 * dp), (int) (4 * dp), (int) (10 * dp), (int) (4 * dp));
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.layoutColor);
        background.setCornerRadius(12 * dp);
        if (tag.layoutBorderSize > 0) {
            background.setStroke(Math.max(1, Math.round(tag.layoutBorderSize * dp)), tag.layoutBorderColor);
        }
        chip.setBackground(background);

        TextView text = new TextView(getContext());
        text.setText(tag.text);
        text.setTextColor(tag.tagTextColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        chip.addView(text);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onTagClick(mTags.indexOf(tag), tag);
                }
            }
        });

        if (tag.isDeletable) {
            TextView delete = new TextView(getContext());
            delete.setText("\u00d7");
            delete.setTextColor(tag.deleteIndicatorColor);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            delete.setPadding((int) (6 * dp), 0, 0, 0);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = mTags.indexOf(tag);
                    if (position < 0) {
                        return;
                    }
                    removeTag(tag);
                    if (mDeleteListener != null) {
                        mDeleteListener.onTagDeleted(position, tag);
                    }
                }
            });
            chip.addView(delete);
        }

        MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) (4 * dp), (int) (4 * dp), (int) (4 * dp), (int) (4 * dp));
        chip.setLayoutParams(lp);
        return chip;
    }
}
