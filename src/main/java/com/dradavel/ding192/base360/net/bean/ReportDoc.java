/*
 * Gson target for an upload reply. data is read by position, so get(3), the fourth entry, needs at
 * least four items.
 */
package com.dradavel.ding192.base360.net.bean;

import java.util.List;

/**
 * 上传报告图片的结果: info 为路径, data 第4项为文件id
 */
public class ReportDoc {

    private String info;
    private List<String> data;

    public String getInfo() {
        return info;
    }

    public List<String> getData() {
        return data;
    }
}
