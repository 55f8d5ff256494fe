/*
 * Gson target for a list of appreciations with a total. num and fee are boxed Float, so a field
 * missing from the JSON stays null rather than 0.
 */
package com.dradavel.ding192.base360.net.bean;

import java.util.List;

/**
 * 赞赏列表: 总金额和每条赞赏
 */
public class AppreciateList {

    private Float num;
    private List<ListBean> list;

    public Float getNum() {
        return num;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One appreciation row. date stays the server's string, and fee is null when it is absent, so
     * unboxing it needs a null check.
     */
    public static class ListBean {

        private String avatar;
        private String username;
        private String date;
        private String title;
        private Float fee;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public String getDate() {
            return date;
        }

        public String getTitle() {
            return title;
        }

        public Float getFee() {
            return fee;
        }
    }
}
