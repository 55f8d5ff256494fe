package com.dradavel.ding192.base360.bean;

/**
 * 资讯
 */
public class TopNewsBean {
}
