/*
 * Read-only profile record with string avatar, username, phone and password and integer sex, age
 * and status. There are no setters or constructor arguments, so each field keeps its default (null
 * or 0) unless set reflectively, as a JSON parser does.
 */
package com.dradavel.ding192.base360.net.bean;

/**
 * 用户资料
 */
public class UserShow {

    private String avatar;
    private String username;
    private int sex;
    private int age;
    private int status;
    private String phone;
    private String password;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }
}
