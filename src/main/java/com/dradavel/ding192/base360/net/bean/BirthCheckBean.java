/*
 * Gson target pairing a reply code with a list of items, each an id and a display string. infos is
 * null when the reply lacks it.
 */
package com.dradavel.ding192.base360.net.bean;

import java.util.List;

/**
 * 产检项目列表
 */
public class BirthCheckBean {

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
        private String str;

        public String getId() {
            return id;
        }

        public String getStr() {
            return str;
        }
    }
}
