/*
 * Wraps one LocalMedia list reference, null until setList; getList returns that same list, not a
 * copy.
 */
package com.dradavel.ding192.base360.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 我的报告图片列表事件
 */

public class MyReportListEvent {

    private List<LocalMedia> mList;

    public List<LocalMedia> getList() {
        return mList;
    }

    public void setList(List<LocalMedia> list) {
        mList = list;
    }
}
