/*
 * Gson target for one page of news: counts, an int that is 0 when absent, and the rows.
 * HomeFragment reads only the list, from page 0.
 */
package com.dradavel.ding192.base360.net.bean;

import java.util.List;

/**
 * 资讯列表 (分页)
 */
public class NewsList {

    private int counts;
    private List<ListBean> list;

    public int getCounts() {
        return counts;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One news row. Every field is a string as sent, created included, and a field missing from
     * the reply is null.
     */
    public static class ListBean {

        private String id;
        private String title;
        private String thumb;
        private String url;
        private String created;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }

        public String getCreated() {
            return created;
        }
    }
}
