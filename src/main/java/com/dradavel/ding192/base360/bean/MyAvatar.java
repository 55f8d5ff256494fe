package com.dradavel.ding192.base360.bean;

/**
 * 头像
 */
public class MyAvatar {
}
