// Stand-in for zhy's TagAdapter (com.zhy.view.flowlayout.TagAdapter): the tags of a TagFlowLayout and the view of each.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** The view shown for the tag at this position. */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** The tag at this position was just selected (it is already in the layout's selected list). */
    public void onSelected(int position, View view) {
    }

    /** The tag at this position was just unselected. */
    public void unSelected(int position, View view) {
    }
}
