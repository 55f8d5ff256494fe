// Stand-in for Alipay's PayTask: no payment is made; every order answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Billing stand-in. pay answers in Alipay's result form,
 * {@code resultStatus={<code>};memo={<text>};result={<data>}}, where code 9000 means paid.
 * Nothing is charged here, so it answers 6001 (payment not completed) with an empty result.
 */
public class PayTask {
    /**
     * Set only by test code (from a test class in this package, or by reflection) to have pay
     * answer 9000 with the order echoed as the result. Nothing in the app reaches it.
     */
    static volatile boolean sAnswerPaidForTests;

    /** activity: the screen that pays; no payment screen is shown over it. */
    public PayTask(Activity activity) {
    }

    /** Answers the order; showLoading has nothing to show, as no payment runs. */
    public String pay(String orderInfo, boolean showLoading) {
        if (sAnswerPaidForTests) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
