/*
 * Holds one URL string, given through setUrl.
 */
package com.dradavel.ding192.base360.bean;

/**
 * 服务页面
 */
public class MyServiceBean {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
