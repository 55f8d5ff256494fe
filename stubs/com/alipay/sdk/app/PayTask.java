// Stand-in for Alipay's PayTask: no payment is made; every order answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Billing stand-in. pay answers in Alipay's result form,
 * {@code resultStatus={<code>};memo={<text>};result={<data>}}, where code 9000 means paid.
 * Nothing is charged here, so it answers 6001 (payment not completed) with an empty result.
 */
public class PayTask {
    /** Set only by test code among the tests (in this package) to answer in its place; nothing in the app reaches it. */
    static volatile PayTask sAnswerForTests;

    /** activity: the screen that pays; no payment screen is shown over it. */
    public PayTask(Activity activity) {
    }

    /** Answers the order; showLoading has nothing to show, as no payment runs. */
    public String pay(String orderInfo, boolean showLoading) {
        if (sAnswerForTests != null) {
            return sAnswerForTests.pay(orderInfo, showLoading);
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
