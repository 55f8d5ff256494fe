// Stand-in for TagView's OnTagDeleteListener (me.kaede.tagview): told after a chip was removed by its delete mark.
package me.kaede.tagview;

public interface OnTagDeleteListener {
    void onTagDeleted(int position, Tag tag);
}
