/*
 * Gson target for a list of services, each just an id and a url string. list is null when the JSON
 * omits it.
 */
package com.dradavel.ding192.base360.net.bean;

import java.util.List;

/**
 * 服务列表
 */
public class ServiceList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
