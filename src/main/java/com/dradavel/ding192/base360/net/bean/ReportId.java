/*
 * Gson target holding one int id, which is 0 when the reply lacks it.
 */
package com.dradavel.ding192.base360.net.bean;

/**
 * 新建报告的id
 */
public class ReportId {

    private int id;

    public int getId() {
        return id;
    }
}
