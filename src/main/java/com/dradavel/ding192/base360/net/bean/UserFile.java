/*
 * Gson target for one health file wrapped in info. info is null when the reply has no such object,
 * so it must be checked before any of its fields are read.
 */
package com.dradavel.ding192.base360.net.bean;

/**
 * 用户健康档案
 */
public class UserFile {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * sex and age are ints and default to 0 when absent, so a missing value cannot be told apart
     * from a sent 0. Every other field is a string and is null when absent.
     */
    public static class InfoBean {

        private String id;
        private String patient;
        private int sex;
        private int age;
        private String phone;
        /**
         * idcard is kept as a string, as is phone, so leading zeros survive parsing.
         */
        private String idcard;
        private String desc;
        private String medical_history;
        private String family_history;
        private String allergic_history;
        private String contact;
        private String contact_phone;
        private String created;

        public String getId() {
            return id;
        }

        public String getPatient() {
            return patient;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }

        public String getIdcard() {
            return idcard;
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

        public String getCreated() {
            return created;
        }
    }
}
