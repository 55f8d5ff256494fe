/*
 * Read-only result of placing a payment order: an integer response code and pay status, then the
 * string parameters partnerid, prepayid, noncestr, timestamp, package and sign.
 */
package com.dradavel.ding192.base360.net.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信下单结果: 调起微信支付所需的参数
 */
public class WxPayOrder {

    private int httpcode;
    private int pay_status;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The JSON key is package, a reserved word in Java, so Gson maps it onto packageX through this
     * annotation; renaming the field keeps the mapping.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public int getHttpcode() {
        return httpcode;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
