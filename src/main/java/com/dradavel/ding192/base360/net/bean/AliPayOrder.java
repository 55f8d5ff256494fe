/*
 * Gson target for a payment order reply: a reply code, a pay status number and the sign string,
 * all read-only after parsing.
 */
package com.dradavel.ding192.base360.net.bean;

/**
 * 支付宝下单结果: sign 为交给支付宝的完整订单串
 */
public class AliPayOrder {

    private int httpcode;
    private int pay_status;
    private String sign;

    public int getHttpcode() {
        return httpcode;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getSign() {
        return sign;
    }
}
