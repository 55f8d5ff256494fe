// Stand-in for the app's server api.health.example: the consult endpoints (list, first-consult and create checks, create, cancel, delete) and the user's evaluations.
package example.health.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Consults are rows of the "consults" table, with the fields the app's list reads: id, uid,
 * number (预约号), patient, phone, desc, medical_history, family_history, allergic_history,
 * contact, contact_phone, status ("0" under review, "1" not started, "2" in progress, "3"
 * finished, "-1" cancelled by the user), stime (time used), fishnumber (the video room, once
 * booked), video (the replay's URL, once finished), isExperit (1 = an expert consult, to be paid),
 * sn (the pay state: null or "0" unpaid, else the paying order's number; pay endpoints set it),
 * created; besides report_id and forecast_id as sent, and deleted (true once the user deleted it:
 * kept, as it still counts for the free first consult). Evaluations are rows of "forecasts": id,
 * uid, str.
 */
final class ConsultApi {

    private ConsultApi() {
    }

    static void register() {
        ApiServer.route("/consult/list", ConsultApi::list);
        ApiServer.route("/consult/isconsultfirst", ConsultApi::isFirst);
        ApiServer.route("/consult/isconsult", ConsultApi::canCreate);
        ApiServer.route("/consult/create", ConsultApi::create);
        ApiServer.route("/consult/cancel", ConsultApi::cancel);
        ApiServer.route("/consult/del", ConsultApi::delete);
        ApiServer.route("/user/forecast", ConsultApi::forecasts);
        ApiServer.seed("consult.json");
    }

    /**
     * The user's consults that are not deleted, newest first: 200 and list. The app sends page 0
     * and asks for no further page (its load-more only stops), so the whole list is the answer.
     */
    private static JsonElement list(Request r, Store store) {
        JsonArray list = new JsonArray();
        for (JsonObject row : consultsOf(store, r.param("uid"))) {
            if (!isTrue(row, "deleted")) {
                list.add(row.deepCopy());
            }
        }
        JsonObject answer = ApiServer.httpcode(200);
        answer.add("list", list);
        return answer;
    }

    /**
     * The first consult is free: 201 while the user has made no consult, or only one and has
     * not deleted it (the one being confirmed); 203 once it is used; 202 no such user.
     */
    private static JsonElement isFirst(Request r, Store store) {
        if (store.find("users", "id", r.param("uid")) == null) {
            return ApiServer.httpcode(202);
        }
        List<JsonObject> rows = consultsOf(store, r.param("uid"));
        boolean free = rows.isEmpty() || rows.size() == 1 && !isTrue(rows.get(0), "deleted");
        return ApiServer.httpcode(free ? 201 : 203);
    }

    /** 200 a new consult may be made, 206 one is still under review, 202 no such user. */
    private static JsonElement canCreate(Request r, Store store) {
        if (store.find("users", "id", r.param("uid")) == null) {
            return ApiServer.httpcode(202);
        }
        return ApiServer.httpcode(underReview(store, r.param("uid")) ? 206 : 200);
    }

    /**
     * A new consult under review for the user, the patient and contacts taken from the user's
     * health file (ProfileApi's "usercases"), else the patient is the user's name:
     * 200 with its id; 206 one is still under review; 203 the user, the evaluation or the report
     * (each one of the user's, ReportApi's "reports"), the description or the history is missing.
     */
    private static JsonElement create(Request r, Store store) {
        String uid = r.param("uid");
        JsonObject user = store.find("users", "id", uid);
        JsonObject forecast = store.find("forecasts", "id", r.param("forecast_id"));
        JsonObject report = store.find("reports", "id", r.param("report_id"));
        if (user == null || forecast == null || !uid.equals(forecast.get("uid").getAsString())
                || report == null || !uid.equals(str(report, "uid")) || r.isBlank("desc")
                || r.isBlank("medical_history")) {
            return ApiServer.httpcode(203);
        }
        if (underReview(store, uid)) {
            return ApiServer.httpcode(206);
        }
        Date now = new Date();
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        JsonObject file = store.find("usercases", "uid", uid);
        row.addProperty("patient", str(file != null ? file : user, file != null ? "patient" : "username"));
        row.addProperty("phone", str(user, "phone"));
        for (String field : new String[]{"family_history", "allergic_history", "contact", "contact_phone"}) {
            row.addProperty(field, file == null ? null : str(file, field));
        }
        row.addProperty("desc", r.param("desc"));
        row.addProperty("medical_history", r.param("medical_history"));
        row.addProperty("report_id", report.get("id").getAsString());
        row.addProperty("forecast_id", forecast.get("id").getAsString());
        row.addProperty("status", "0");
        row.addProperty("stime", "0分钟");
        row.addProperty("isExperit", 0);
        row.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(now));
        store.insert("consults", row);
        row.addProperty("number", new SimpleDateFormat("yyyyMMdd", Locale.US).format(now)
                + String.format(Locale.US, "%04d", Integer.parseInt(row.get("id").getAsString())));
        JsonObject answer = ApiServer.httpcode(200);
        answer.addProperty("id", row.get("id").getAsString());
        return answer;
    }

    /** Cancels the user's consult under review, or an unpaid expert one: 200; 203 none such. */
    private static JsonElement cancel(Request r, Store store) {
        JsonObject row = ownConsult(store, r);
        if (row == null || !("0".equals(str(row, "status")) || isUnpaidExpert(row))) {
            return ApiServer.httpcode(203);
        }
        row.addProperty("status", "-1");
        return ApiServer.httpcode(200);
    }

    /** Deletes the user's finished or cancelled consult from the list: 200; 203 none such. */
    private static JsonElement delete(Request r, Store store) {
        JsonObject row = ownConsult(store, r);
        if (row == null || !("3".equals(str(row, "status")) || "-1".equals(str(row, "status")))) {
            return ApiServer.httpcode(203);
        }
        row.addProperty("deleted", true);
        return ApiServer.httpcode(200);
    }

    /** The user's evaluations: 200 with infos (id, str); 203 when there is none. */
    private static JsonElement forecasts(Request r, Store store) {
        JsonArray infos = new JsonArray();
        for (JsonElement e : store.table("forecasts")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uid").getAsString().equals(r.param("uid"))) {
                JsonObject info = new JsonObject();
                info.add("id", row.get("id"));
                info.add("str", row.get("str"));
                infos.add(info);
            }
        }
        if (infos.size() == 0) {
            return ApiServer.httpcode(203);
        }
        JsonObject answer = ApiServer.httpcode(200);
        answer.add("infos", infos);
        return answer;
    }

    /** All consult rows of the user, deleted ones too, newest (highest id) first. */
    private static List<JsonObject> consultsOf(Store store, String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.table("consults")) {
            JsonObject row = e.getAsJsonObject();
            if (uid != null && uid.equals(str(row, "uid"))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(Long.parseLong(str(b, "id")), Long.parseLong(str(a, "id"))));
        return rows;
    }

    /** The consult "id" if it is the user "uid"'s and not deleted, else null. */
    private static JsonObject ownConsult(Store store, Request r) {
        JsonObject row = store.find("consults", "id", r.param("id"));
        boolean own = row != null && str(row, "uid").equals(r.param("uid")) && !isTrue(row, "deleted");
        return own ? row : null;
    }

    private static boolean underReview(Store store, String uid) {
        for (JsonObject row : consultsOf(store, uid)) {
            if ("0".equals(str(row, "status")) && !isTrue(row, "deleted")) {
                return true;
            }
        }
        return false;
    }

    private static boolean isUnpaidExpert(JsonObject row) {
        String sn = str(row, "sn");
        return row.has("isExperit") && row.get("isExperit").getAsInt() == 1 && (sn == null || "0".equals(sn));
    }

    private static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }

    private static boolean isTrue(JsonObject row, String field) {
        return row.has(field) && row.get(field).getAsBoolean();
    }
}
