/*
 * Adds no members; its constructor passes the context and add listener straight to the parent
 * adapter.
 */
package com.dradavel.ding192.base360.view.PicSelector;

import android.content.Context;

/**
 * 咨询界面用的已选图片网格, 与GridImageAdapter相同
 */
public class GridImageAdapter2 extends GridImageAdapter {

    public GridImageAdapter2(Context context, onAddPicClickListener listener) {
        super(context, listener);
    }
}
