// Stand-in for TagView's Tag (me.kaede.tagview.Tag): the text and look of one chip in a TagView.
package me.kaede.tagview;

import android.graphics.Color;

public class Tag {

    public int id;
    public String text;
    public int tagTextColor = Color.WHITE;
    public int layoutColor = Color.GRAY;
    public int layoutBorderColor = Color.WHITE;
    /** Border width in dp; 0 draws none. */
    public float layoutBorderSize;
    /** Shows a delete mark that removes the tag. */
    public boolean isDeletable;
    public int deleteIndicatorColor = Color.WHITE;

    public Tag(String text) {
        this.text = text;
    }
}
