package com.alipay.sdk.app;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * For tests alone: the Alipay stand-in answering paid (9000, the order echoed as the result),
 * after sending Alipay's notice of the paid order (its out_trade_no and total_fee, trade_status
 * TRADE_SUCCESS) to the order string's notify_url, as Alipay tells the merchant's server.
 */
public class PaidPayTask extends PayTask {

    private PaidPayTask() {
        super(null);
    }

    public static void answerPaid(boolean paid) {
        sAnswerForTests = paid ? new PaidPayTask() : null;
    }

    @Override
    public String pay(String orderInfo, boolean showLoading) {
        notifyPaid(orderInfo);
        return "resultStatus={9000};memo={};result={" + orderInfo + "}";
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
