/*
 * Gson target for the steps of one report. HomeFragment shows its step section only when httpcode
 * is 200 and info has at least one entry.
 */
package com.dradavel.ding192.base360.net.bean;

import java.util.List;

/**
 * 报告进度
 */
public class StepLines {

    private int httpcode;
    private List<InfoBean> info;

    public int getHttpcode() {
        return httpcode;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * One step. status is an int, 0 when absent, and pdf is a string, null when absent.
     */
    public static class InfoBean {

        private String title;
        private String date;
        private int status;
        private String pdf;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public int getStatus() {
            return status;
        }

        public String getPdf() {
            return pdf;
        }
    }
}
