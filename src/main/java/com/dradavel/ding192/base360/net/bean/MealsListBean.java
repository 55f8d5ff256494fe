/*
 * Gson target for a reply code and a list of packages, each with an id, a name and a fee kept as a
 * string. fee must be parsed before any arithmetic, and a missing field is null.
 */
package com.dradavel.ding192.base360.net.bean;

import java.util.List;

/**
 * 套餐列表
 */
public class MealsListBean {

    private int httpcode;
    private List<InfosBean> infos;

    public int getHttpcode() {
        return httpcode;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    public static class InfosBean {

        private String id;
        private String name;
        private String fee;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFee() {
            return fee;
        }
    }
}
