/*
 * Gson target for a list of consultation records, each a flat row of strings plus one int. Gson
 * fills only the fields whose JSON names match, so the snake_case field names follow the reply's
 * keys.
 */
package com.dradavel.ding192.base360.net.bean;

import java.util.List;

/**
 * 咨询列表
 */
public class ConsultList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Every field except isExperit is a String, so values that look numeric, such as status and
     * stime, arrive as text, and a missing field is null.
     */
    public static class ListBean {

        private String id;
        private String uid;
        private String sn;
        private String number;
        private String patient;
        private String phone;
        private String desc;
        private String medical_history;
        private String family_history;
        private String allergic_history;
        private String contact;
        private String contact_phone;
        /**
         * A string, so checks must compare text, for example "1".equals(status), rather than
         * numbers.
         */
        private String status;
        private String stime;
        private String video;
        private String fishnumber;
        /**
         * An int, so it is 0 when the reply omits it and cannot be told apart from a sent 0. The
         * getter keeps the field's spelling, and Gson reads the JSON key isExperit.
         */
        private int isExperit;
        private String created;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getSn() {
            return sn;
        }

        public String getNumber() {
            return number;
        }

        public String getPatient() {
            return patient;
        }

        public String getPhone() {
            return phone;
        }

        public String getDesc() {
            return desc;
        }

        public String getMedical_history() {
            return medical_history;
        }

        public String getFamily_history() {
            return family_history;
        }

        public String getAllergic_history() {
            return allergic_history;
        }

        public String getContact() {
            return contact;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getStatus() {
            return status;
        }

        public String getStime() {
            return stime;
        }

        public String getVideo() {
            return video;
        }

        public String getFishnumber() {
            return fishnumber;
        }

        public int getIsExperit() {
            return isExperit;
        }

        public String getCreated() {
            return created;
        }
    }
}
