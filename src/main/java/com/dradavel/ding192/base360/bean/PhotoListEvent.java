/*
 * Holds a list of strings by reference: setList stores the given list without copying it, and
 * getList returns that same list.
 */
package com.dradavel.ding192.base360.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报告图片列表, 放进 Bundle 传给图片查看界面
 */
public class PhotoListEvent implements Serializable {

    private List<String> mList;

    public List<String> getList() {
        return mList;
    }

    public void setList(List<String> list) {
        mList = list;
    }
}
