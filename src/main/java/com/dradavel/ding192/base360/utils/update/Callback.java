/*
 * One-method interface that hands each implementer an int progress value.
 */
package com.dradavel.ding192.base360.utils.update;

/**
 * 进度的回调接口
 */
public interface  Callback {
    public void callback(int progress);
}
