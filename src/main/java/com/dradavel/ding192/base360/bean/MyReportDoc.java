package com.dradavel.ding192.base360.bean;

/**
 * 报告图片
 */
public class MyReportDoc {
}
