/*
 * Holds one text message, read with getMsg and set with setMsg.
 */
package com.dradavel.ding192.base360.bean;

/**
 * EventBus 消息
 */
public class MyMsg {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
