/*
 * Holds one list of strings, given through setList.
 */
package com.dradavel.ding192.base360.bean;

import java.util.List;

/**
 * 发帖图片列表事件
 */
public class CreateComentListEvent {

    private List<String> mList;

    public void setList(List<String> list) {
        mList = list;
    }
}
