package com.dradavel.ding192.base360.bean;

/**
 * 报告id
 */
public class ReportIds {
}
