// Stand-in for TagView's OnTagClickListener (me.kaede.tagview): told of a click on a chip.
package me.kaede.tagview;

public interface OnTagClickListener {
    void onTagClick(int position, Tag tag);
}
