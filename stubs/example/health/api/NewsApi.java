// Stand-in for the app's server api.health.example: the news endpoints (list, tips of a news item) and the service list.
package example.health.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * News items are rows of the "news" table: id, title, thumb (a name under /uploads/), url (the
 * article's page), created ("yyyy-MM-dd HH:mm:ss"). A tip ("赞赏") of a news item is a paid tip
 * order of PayApi's "orders" table (type 0, status 1, newid, uid, fee in fen, created); a user
 * tips an item once. Services are rows of "services": id, cid (category), name, url (the page).
 */
final class NewsApi {

    /** News items per page of news/list. */
    private static final int PAGE_SIZE = 5;

    private NewsApi() {
    }

    static void register() {
        ApiServer.route("/news/list", NewsApi::list);
        ApiServer.route("/news/zan", NewsApi::zanList);
        ApiServer.route("/news/havezan", NewsApi::haveZan);
        ApiServer.route("/service/getbycid", NewsApi::services);
        ApiServer.seed("news.json");
    }

    /** Page "page" (from 0, newest first) of the news: counts (all items) and list. */
    private static JsonElement list(Request r, Store store) {
        int page = r.intParam("page") == null ? 0 : Math.max(0, r.intParam("page"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.table("news")) {
            rows.add(e.getAsJsonObject());
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("created").getAsString()).reversed());
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(rows.size(), (page + 1) * PAGE_SIZE); i++) {
            list.add(rows.get(i).deepCopy());
        }
        JsonObject answer = ApiServer.httpcode(200);
        answer.addProperty("counts", rows.size());
        answer.add("list", list);
        return answer;
    }

    /**
     * The tips of news item "id": list (avatar as a full URL, username, date, title of the item,
     * fee in yuan) and num, their sum in yuan.
     */
    private static JsonElement zanList(Request r, Store store) {
        JsonObject news = store.find("news", "id", r.param("id"));
        JsonArray list = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject zan : tips(store, news == null ? null : news.get("id").getAsString())) {
            JsonObject user = store.find("users", "id", zan.get("uid").getAsString());
            String avatar = user == null ? "" : user.get("avatar").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("avatar", ApiServer.uploadUrl(avatar));
            row.addProperty("username", user == null ? "" : user.get("username").getAsString());
            row.addProperty("date", zan.get("created").getAsString());
            row.addProperty("title", news.get("title").getAsString());
            BigDecimal fee = zan.get("fee").getAsBigDecimal().movePointLeft(2);
            row.addProperty("fee", fee);
            list.add(row);
            sum = sum.add(fee);
        }
        JsonObject answer = ApiServer.httpcode(200);
        answer.add("list", list);
        answer.addProperty("num", sum);
        return answer;
    }

    /** 200 user "uid" may tip news item "id", 203 the user has tipped it already; 202 no such item. */
    private static JsonElement haveZan(Request r, Store store) {
        if (store.find("news", "id", r.param("id")) == null) {
            return ApiServer.httpcode(202);
        }
        return ApiServer.httpcode(hasTipped(store, r.param("uid"), r.param("id")) ? 203 : 200);
    }

    /** Whether the user has a paid tip of the news item. */
    static boolean hasTipped(Store store, String uid, String newsId) {
        for (JsonObject zan : tips(store, newsId)) {
            if (zan.get("uid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** The paid tip orders of the news item, oldest first. */
    private static List<JsonObject> tips(Store store, String newsId) {
        List<JsonObject> tips = new ArrayList<>();
        for (JsonElement e : store.table("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("type").getAsInt() == 0 && order.get("status").getAsInt() == 1 && order.has("newid")
                    && order.get("newid").getAsString().equals(newsId)) {
                tips.add(order);
            }
        }
        return tips;
    }

    /** The first "num" services of category "cid": list of id, name, url. */
    private static JsonElement services(Request r, Store store) {
        String cid = r.param("cid") == null ? "0" : String.valueOf(r.intParam("cid"));
        int num = r.intParam("num") == null ? Integer.MAX_VALUE : r.intParam("num");
        JsonArray list = new JsonArray();
        for (JsonElement e : store.table("services")) {
            if (list.size() < num && e.getAsJsonObject().get("cid").getAsString().equals(cid)) {
                list.add(e.deepCopy());
            }
        }
        JsonObject answer = ApiServer.httpcode(200);
        answer.add("list", list);
        return answer;
    }
}
