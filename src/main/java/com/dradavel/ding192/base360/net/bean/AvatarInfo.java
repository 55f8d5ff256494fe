/*
 * Gson target for one reply field, info, read through its getter.
 */
package com.dradavel.ding192.base360.net.bean;

/**
 * 上传头像结果: info 为头像的相对路径
 */
public class AvatarInfo {

    private String info;

    public String getInfo() {
        return info;
    }
}
