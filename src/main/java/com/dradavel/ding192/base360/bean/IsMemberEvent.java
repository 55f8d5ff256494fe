/*
 * Carries a single int value, isMember, which reads 0 until setIsMember stores one.
 */
package com.dradavel.ding192.base360.bean;

/**
 * 会员状态事件
 */

public class IsMemberEvent {

    private int isMember;

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }
}
