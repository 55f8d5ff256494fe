/*
 * Read-only tree of a report's images: the root holds info, info holds a list of pics, and each
 * pic holds one uri string.
 */
package com.dradavel.ding192.base360.net.bean;

import java.util.List;

/**
 * 报告详情: 报告图片
 */
public class ViewBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * Nothing initializes this list, so it is null when absent.
         */
        private List<PicsBean> pics;

        public List<PicsBean> getPics() {
            return pics;
        }

        public static class PicsBean {

            private String uri;

            public String getUri() {
                return uri;
            }
        }
    }
}
