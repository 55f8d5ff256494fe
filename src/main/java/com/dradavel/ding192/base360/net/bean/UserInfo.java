/*
 * Read-only holder for a login result: an integer code plus a nested user object whose only field
 * is a string id.
 */
package com.dradavel.ding192.base360.net.bean;

/**
 * 登录结果
 */
public class UserInfo {

    private int httpcode;
    private UserBean user;

    public int getHttpcode() {
        return httpcode;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
