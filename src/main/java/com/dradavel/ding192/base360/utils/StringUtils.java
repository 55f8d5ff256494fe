/*
 * Static validators that each return false for null or empty input and otherwise require the whole
 * string to match a precompiled pattern.
 */
package com.dradavel.ding192.base360.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串校验: 手机号, 密码, 数字
 */
public class StringUtils {

    /**
     * 大陆手机号: 1开头, 第二位3-9, 共11位数字
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 密码: 6-16位字母或数字
     */
    private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * Only ASCII digits with no sign or decimal point, so "-1" and "1.5" fail; length is
     * unlimited.
     */
    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");

    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isPwd(String pwd) {
        return !TextUtils.isEmpty(pwd) && PWD.matcher(pwd).matches();
    }

    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && NUMERIC.matcher(str).matches();
    }
}
