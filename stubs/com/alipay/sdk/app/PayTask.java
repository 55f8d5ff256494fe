// Stand-in for Alipay's PayTask: no payment is made; every order answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in. pay answers in Alipay's result form,
 * {@code resultStatus={<code>};memo={<text>};result={<data>}}, where code 9000 means paid.
 * Nothing is charged here, so it answers 6001 (payment not completed) with an empty result.
 */
public class PayTask {
    /**
     * Set only by test code (from a test class in this package, or by reflection) to have pay
     * answer 9000 with the order echoed as the result, after sending Alipay's notice of the paid
     * order (its out_trade_no and total_fee, trade_status TRADE_SUCCESS) to the order string's
     * notify_url, as Alipay tells the merchant's server. Nothing in the app reaches it.
     */
    static volatile boolean sAnswerPaidForTests;

    /** activity: the screen that pays; no payment screen is shown over it. */
    public PayTask(Activity activity) {
    }

    /** Answers the order; showLoading has nothing to show, as no payment runs. */
    public String pay(String orderInfo, boolean showLoading) {
        if (sAnswerPaidForTests) {
            notifyPaid(orderInfo);
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    /** The order string is key="value" pairs joined by '&'; a failed notice leaves the order unpaid. */
    private static void notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
            }
        }
        if (order.get("notify_url") == null) {
            return;
        }
        try {
            byte[] form = ("out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8") + "&total_fee="
                    + URLEncoder.encode(order.get("total_fee"), "UTF-8") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8");
            HttpURLConnection notice = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            notice.setDoOutput(true);
            notice.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = notice.getOutputStream()) {
                out.write(form);
            }
            notice.getResponseCode();
            notice.disconnect();
        } catch (Exception e) {
            // no notice reached the merchant's server
        }
    }
}
