/*
 * Plain mutable holder for a user's name, sex, age, status and password. Each field starts at null
 * or 0 until its setter runs, and the password has a setter only.
 */
package com.dradavel.ding192.base360.bean;

/**
 * 用户资料 (传给各编辑界面)
 */
public class MyUserShow {

    private String username;
    private int sex;
    private int age;
    private int status;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
