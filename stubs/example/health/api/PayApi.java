// Stand-in for the app's server api.health.example: balances, orders and their payment, membership and meal packages.
package example.health.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Orders are rows of "orders": id, sn (the order number, Alipay's out_trade_no), uid, type (0 a
 * tip, 1 a consult, 2 a meal package, 3 a top-up), fee (fen), body, method (0 Alipay, 1 WeChat,
 * 3 balance), status (0 unpaid, 1 paid), created ("yyyy-MM-dd HH:mm:ss") and what it pays for:
 * newid (the tipped news id), cid (the consult id) or meal_id. A paid consult gets the order's
 * sn in its row of ConsultApi's "consults" table; a paid top-up adds to the user's balance (yuan)
 * what it buys at nine tenths of the price. Packages on sale are rows of "meals": id, name, fee
 * (whole yuan, a string), days. A user's package is a row of "usermeals": uid, meal_id, endtime.
 * A member is a user whose ismember is 1.
 * A balance payment is paid at once. An Alipay or WeChat order stays unpaid until its provider
 * tells this server; only Alipay's notice can come here (to the notify_url of the order string
 * the app hands to PayTask), as no WeChat app pays anything.
 */
final class PayApi {

    private static final String NOTIFY_URL = "http://api.health.example/pay/alinotify";
    private static final String MERCHANT_KEY = "health-example-merchant";
    private static final SecureRandom RANDOM = new SecureRandom();

    private PayApi() {
    }

    static void register() {
        ApiServer.route("/pay/balance", PayApi::balance);
        ApiServer.route("/pay/alipayorder", (r, s) -> newOrder(r, s, 0));
        ApiServer.route("/pay/wxpayorder", (r, s) -> newOrder(r, s, 1));
        ApiServer.route("/pay/paybalance", PayApi::payBalance);
        ApiServer.route("/pay/realipay", (r, s) -> payAgain(r, s, 0));
        ApiServer.route("/pay/rewxpay", (r, s) -> payAgain(r, s, 1));
        ApiServer.route("/pay/alinotify", PayApi::aliNotify);
        ApiServer.route("/pay/orderlist", PayApi::orderList);
        ApiServer.route("/pay/getorder", PayApi::getOrder);
        ApiServer.route("/user/addmember", PayApi::addMember);
        ApiServer.route("/user/mealstatus", PayApi::mealStatus);
        ApiServer.route("/consult/meal", PayApi::meals);
        ApiServer.seed("pay.json");
    }

    /** 200 with info.balance, the user's balance in yuan as "1,234.50"; 202 no such user. */
    private static JsonElement balance(Request r, Store store) {
        JsonObject user = store.find("users", "id", r.param("uid"));
        if (user == null) {
            return ApiServer.httpcode(202);
        }
        JsonObject info = new JsonObject();
        info.addProperty("balance", String.format(Locale.US, "%,.2f", fen(user) / 100.0));
        JsonObject answer = ApiServer.httpcode(200);
        answer.add("info", info);
        return answer;
    }

    /**
     * An unpaid order to pay by Alipay (method 0: 200, pay_status 0 and sign, the whole order
     * string for PayTask) or WeChat (method 1: 200, pay_status 0 and the fields of WeChat's PayReq).
     * 206 the news item was tipped already, 202 no user, fee or thing to pay for.
     */
    private static JsonElement newOrder(Request r, Store store, int method) {
        JsonObject order = order(r, store, method);
        if (order.has("httpcode")) {
            return order;
        }
        return payAnswer(stored(order, store));
    }

    /** 200 paid from the balance, 203 the balance is too low, 206 tipped already, 202 no user, fee or thing. */
    private static JsonElement payBalance(Request r, Store store) {
        JsonObject order = order(r, store, 3);
        if (order.has("httpcode")) {
            return order;
        }
        JsonObject user = store.find("users", "id", order.get("uid").getAsString());
        long left = fen(user) - order.get("fee").getAsLong();
        if (left < 0) {
            return ApiServer.httpcode(203);
        }
        user.addProperty("balance", left / 100.0);
        paid(stored(order, store), store);
        return ApiServer.httpcode(200);
    }

    /** The pay fields again for an unpaid order of this method: 200; 206 paid already; 202 no such order. */
    private static JsonElement payAgain(Request r, Store store, int method) {
        JsonObject order = store.find("orders", "sn", r.param("sn"));
        if (order == null || order.get("method").getAsInt() != method) {
            return ApiServer.httpcode(202);
        }
        return order.get("status").getAsInt() == 1 ? ApiServer.httpcode(206) : payAnswer(order);
    }

    /** Alipay's notice of a paid order: its out_trade_no and total_fee must match an unpaid Alipay order. */
    private static JsonElement aliNotify(Request r, Store store) {
        JsonObject order = store.find("orders", "sn", r.param("out_trade_no"));
        if (order == null || order.get("method").getAsInt() != 0
                || !"TRADE_SUCCESS".equals(r.param("trade_status")) || !money(order).equals(r.param("total_fee"))) {
            return new JsonPrimitive("fail");
        }
        if (order.get("status").getAsInt() == 0) {
            paid(order, store);
        }
        return new JsonPrimitive("success");
    }

    /** 200 with list[]: sn, fee (yuan, "45.00"), type, created, the newest first. */
    private static JsonElement orderList(Request r, Store store) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("uid").getAsString().equals(r.param("uid"))) {
                JsonObject row = new JsonObject();
                row.addProperty("sn", order.get("sn").getAsString());
                row.addProperty("fee", money(order));
                row.add("type", order.get("type"));
                row.add("created", order.get("created"));
                list.add(row);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        JsonObject answer = ApiServer.httpcode(200);
        answer.add("list", newestFirst);
        return answer;
    }

    /** 200 with info: fee (fen), money (yuan), body, status, method, created, sn; 202 not an order of uid. */
    private static JsonElement getOrder(Request r, Store store) {
        JsonObject order = store.find("orders", "sn", r.param("sn"));
        if (order == null || !order.get("uid").getAsString().equals(r.param("uid"))) {
            return ApiServer.httpcode(202);
        }
        JsonObject info = new JsonObject();
        for (String field : new String[]{"fee", "body", "status", "method", "created", "sn"}) {
            info.add(field, order.get(field));
        }
        info.addProperty("money", money(order));
        JsonObject answer = ApiServer.httpcode(200);
        answer.add("info", info);
        return answer;
    }

    /** The user uid joins (ismember 1) with the phone whose SMS code the app checked: 200; 203 no such user or phone. */
    private static JsonElement addMember(Request r, Store store) {
        JsonObject user = store.find("users", "id", r.param("uid"));
        if (user == null || r.isBlank("phone")) {
            return ApiServer.httpcode(203);
        }
        user.addProperty("ismember", 1);
        return ApiServer.httpcode(200);
    }

    /** 200 with endtime ("yyyy-MM-dd HH:mm:ss") while the user's package runs, 206 it has ended, 203 none bought. */
    private static JsonElement mealStatus(Request r, Store store) {
        JsonObject mine = store.find("usermeals", "uid", r.param("uid"));
        if (mine == null) {
            return ApiServer.httpcode(203);
        }
        String end = mine.get("endtime").getAsString();
        if (end.compareTo(ApiServer.now()) <= 0) {
            return ApiServer.httpcode(206);
        }
        JsonObject answer = ApiServer.httpcode(200);
        answer.addProperty("endtime", end);
        return answer;
    }

    /** 200 with infos[]: id, name, fee (whole yuan); 203 nothing on sale. */
    private static JsonElement meals(Request r, Store store) {
        JsonArray infos = new JsonArray();
        for (JsonElement e : store.table("meals")) {
            JsonObject meal = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            for (String field : new String[]{"id", "name", "fee"}) {
                info.add(field, meal.get(field));
            }
            infos.add(info);
        }
        JsonObject answer = ApiServer.httpcode(infos.size() > 0 ? 200 : 203);
        answer.add("infos", infos);
        return answer;
    }

    /**
     * A new unpaid order (not stored) from the request's uid, fee (fen), body and what it pays for:
     * newid a tip, cid a consult, meal_id a package, type 1 a top-up. Else the refusal:
     * {"httpcode":202} when one of them is missing or unknown, 206 when the user has tipped the
     * news item already.
     */
    private static JsonObject order(Request r, Store store, int method) {
        Integer fee = r.intParam("fee");
        String uid = r.param("uid");
        if (store.find("users", "id", uid) == null || fee == null || fee <= 0) {
            return ApiServer.httpcode(202);
        }
        JsonObject order = new JsonObject();
        order.addProperty("uid", uid);
        if (r.param("newid") != null) {
            if (NewsApi.hasTipped(store, uid, r.param("newid"))) {
                return ApiServer.httpcode(206);
            }
            order.addProperty("type", 0);
            order.addProperty("newid", r.param("newid"));
        } else if (r.param("cid") != null && store.find("consults", "id", r.param("cid")) != null) {
            order.addProperty("type", 1);
            order.addProperty("cid", r.param("cid"));
        } else if (r.param("meal_id") != null && store.find("meals", "id", r.param("meal_id")) != null) {
            order.addProperty("type", 2);
            order.addProperty("meal_id", r.param("meal_id"));
        } else if (Integer.valueOf(1).equals(r.intParam("type"))) {
            order.addProperty("type", 3);
        } else {
            return ApiServer.httpcode(202);
        }
        order.addProperty("fee", fee);
        order.addProperty("body", r.param("body") == null ? "" : r.param("body"));
        order.addProperty("method", method);
        order.addProperty("status", 0);
        order.addProperty("created", ApiServer.now());
        return order;
    }

    /** Stores the order under a new order number: the time and the id. */
    private static JsonObject stored(JsonObject order, Store store) {
        store.insert("orders", order);
        order.addProperty("sn", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", Integer.parseInt(order.get("id").getAsString())));
        return order;
    }

    /** Marks the order paid and gives the user what it paid for. */
    private static void paid(JsonObject order, Store store) {
        order.addProperty("status", 1);
        JsonObject user = store.find("users", "id", order.get("uid").getAsString());
        switch (order.get("type").getAsInt()) {
            case 1:
                JsonObject consult = store.find("consults", "id", order.get("cid").getAsString());
                if (consult != null) {
                    consult.addProperty("sn", order.get("sn").getAsString());
                }
                break;
            case 2:
                JsonObject meal = store.find("meals", "id", order.get("meal_id").getAsString());
                JsonObject mine = store.find("usermeals", "uid", order.get("uid").getAsString());
                if (mine == null) {
                    mine = new JsonObject();
                    mine.addProperty("uid", order.get("uid").getAsString());
                    mine.addProperty("endtime", ApiServer.now());
                    store.insert("usermeals", mine);
                }
                String end = mine.get("endtime").getAsString();
                String now = ApiServer.now();
                mine.addProperty("meal_id", meal.get("id").getAsString());
                mine.addProperty("endtime", later(end.compareTo(now) > 0 ? end : now, meal.get("days").getAsInt()));
                break;
            case 3:
                user.addProperty("balance", (fen(user) + order.get("fee").getAsLong() * 10 / 9) / 100.0);
                break;
            default:
                break;
        }
    }

    /** The answer that lets the app pay the order: Alipay's order string or WeChat's PayReq fields. */
    private static JsonObject payAnswer(JsonObject order) {
        JsonObject answer = ApiServer.httpcode(200);
        answer.addProperty("pay_status", order.get("status").getAsInt());
        String sn = order.get("sn").getAsString();
        if (order.get("method").getAsInt() == 0) {
            String info = "partner=\"2088000000000000\"&seller_id=\"pay@health.example\"&out_trade_no=\"" + sn
                    + "\"&subject=\"" + order.get("body").getAsString() + "\"&body=\"" + order.get("body").getAsString()
                    + "\"&total_fee=\"" + money(order) + "\"&notify_url=\"" + NOTIFY_URL
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
            answer.addProperty("sign", info + "&sign=\"" + Base64.getEncoder().encodeToString(digest("SHA-256",
                    info + MERCHANT_KEY)).replace("+", "%2B").replace("/", "%2F").replace("=", "%3D") + "\"");
        } else {
            byte[] nonce = new byte[16];
            RANDOM.nextBytes(nonce);
            String fields = "noncestr=" + hex(nonce) + "&package=Sign=WXPay&partnerid=1900000000&prepayid=wx" + sn
                    + "&timestamp=" + System.currentTimeMillis() / 1000;
            for (String pair : fields.split("&")) {
                int eq = pair.indexOf('=');
                answer.addProperty(pair.substring(0, eq), pair.substring(eq + 1));
            }
            answer.addProperty("sign", hex(digest("MD5", fields + "&key=" + MERCHANT_KEY)).toUpperCase(Locale.US));
        }
        return answer;
    }

    private static long fen(JsonObject user) {
        return Math.round(user.get("balance").getAsDouble() * 100);
    }

    private static String money(JsonObject order) {
        return String.format(Locale.US, "%.2f", order.get("fee").getAsLong() / 100.0);
    }

    private static String later(String time, int days) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(time));
            c.add(Calendar.DAY_OF_MONTH, days);
            return format.format(c.getTime());
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }
}
