/*
 * Wraps one Tag list reference, null until setList; getList returns that same list object.
 */
package com.dradavel.ding192.base360.bean;

import java.util.List;

import me.kaede.tagview.Tag;

/**
 * 标签列表数据Bean
 */

public class TagListEvent {

    private List<Tag> mList;

    public List<Tag> getList() {
        return mList;
    }

    public void setList(List<Tag> list) {
        mList = list;
    }
}
