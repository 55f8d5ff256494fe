/*
 * Plain holder pairing a meal id with an int fee; the accessors just store and return the values.
 */
package com.dradavel.ding192.base360.net.bean;

public class MealsBean {

    private String mMealsId;
    private int mFee;

    public int getFee() {
        return mFee;
    }

    public void setFee(int fee) {
        mFee = fee;
    }


    public String getMealsId() {
        return mMealsId;
    }

    public void setMealsId(String mealsId) {
        mMealsId = mealsId;
    }
}
