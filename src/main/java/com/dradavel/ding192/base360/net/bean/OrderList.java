/*
 * Gson target for a list of trade records. sn, fee and created are strings, and type is an int
 * that is 0 when the JSON lacks it.
 */
package com.dradavel.ding192.base360.net.bean;

import java.util.List;

/**
 * 交易记录
 */
public class OrderList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String sn;
        private String fee;
        private int type;
        private String created;

        public String getSn() {
            return sn;
        }

        public String getFee() {
            return fee;
        }

        public int getType() {
            return type;
        }

        public String getCreated() {
            return created;
        }
    }
}
