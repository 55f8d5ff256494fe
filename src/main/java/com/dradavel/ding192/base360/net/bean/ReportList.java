/*
 * Gson target for a report list with two int counts and the report rows. HomeFragment takes the
 * row with the greatest created string, sends its uid, number and type to fetch the steps, and
 * shows its serial in the step title.
 */
package com.dradavel.ding192.base360.net.bean;

import java.util.List;

/**
 * 报告列表
 */
public class ReportList {

    private int count_erp;
    private int count_upload;
    private List<ListBean> list;

    public int getCount_erp() {
        return count_erp;
    }

    public int getCount_upload() {
        return count_upload;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Every field is a String, type included, even though the list request sends type as the int
     * 0. created must be non-null for HomeFragment's compareTo.
     */
    public static class ListBean {

        private String id;
        private String uid;
        private String type;
        private String file_type;
        private String name;
        private String number;
        private String serial;
        private String created;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getType() {
            return type;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getSerial() {
            return serial;
        }

        public String getCreated() {
            return created;
        }
    }
}
