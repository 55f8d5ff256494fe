/*
 * Gson target holding one string field, code, which is null when the reply omits it.
 */
package com.dradavel.ding192.base360.net.bean;

/**
 * 短信验证码
 */
public class SmsBean {

    private String code;

    public String getCode() {
        return code;
    }
}
