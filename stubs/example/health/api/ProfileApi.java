// Stand-in for the app's server api.health.example: the health file and feedback endpoints.
package example.health.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Each user's health file is a row of the "usercases" table: id, uid (the user's id), patient,
 * sex (0 female, 1 male), age, phone, idcard, desc (sickness description), medical_history,
 * family_history, allergic_history, contact, contact_phone, created, updated. Feedback is a row
 * of the "advices" table: uid, content, created.
 */
final class ProfileApi {

    private static final String[] TEXTS = {"patient", "phone", "idcard", "desc", "medical_history",
            "family_history", "allergic_history", "contact", "contact_phone"};

    private ProfileApi() {
    }

    static void register() {
        ApiServer.route("/user/getusercase", ProfileApi::getFile);
        ApiServer.route("/user/setusercase", ProfileApi::setFile);
        ApiServer.route("/advice/create", ProfileApi::advice);
        ApiServer.seed("profile.json");
    }

    /** 200 with info = the file of user uid (no info while the user has none), 202 no such user. */
    private static JsonElement getFile(Request r, Store store) {
        if (store.find("users", "id", r.param("uid")) == null) {
            return ApiServer.httpcode(202);
        }
        JsonObject answer = ApiServer.httpcode(200);
        JsonObject file = store.find("usercases", "uid", r.param("uid"));
        if (file != null) {
            answer.add("info", file.deepCopy());
        }
        return answer;
    }

    /**
     * Changes the sent fields of user uid's file, starting an empty file if the user has none.
     * 200 done, 202 no such user, 203 nothing to change or a sex that isn't a number.
     */
    private static JsonElement setFile(Request r, Store store) {
        String uid = r.param("uid");
        if (store.find("users", "id", uid) == null) {
            return ApiServer.httpcode(202);
        }
        JsonObject changes = new JsonObject();
        for (String field : TEXTS) {
            if (r.param(field) != null) {
                changes.addProperty(field, r.param(field));
            }
        }
        if (r.param("sex") != null) {
            if (r.intParam("sex") == null) {
                return ApiServer.httpcode(203);
            }
            changes.addProperty("sex", r.intParam("sex"));
        }
        if (changes.size() == 0) {
            return ApiServer.httpcode(203);
        }
        JsonObject file = store.find("usercases", "uid", uid);
        if (file == null) {
            file = new JsonObject();
            file.addProperty("uid", uid);
            for (String field : TEXTS) {
                file.addProperty(field, "");
            }
            file.addProperty("sex", 0);
            file.addProperty("age", 0);
            file.addProperty("created", ApiServer.now());
            store.insert("usercases", file);
        }
        for (String field : changes.keySet()) {
            file.add(field, changes.get(field));
        }
        file.addProperty("updated", ApiServer.now());
        return ApiServer.httpcode(200);
    }

    /** Keeps the feedback content of user uid: 200, or 203 when uid or content is missing. */
    private static JsonElement advice(Request r, Store store) {
        if (r.isBlank("uid") || r.isBlank("content")) {
            return ApiServer.httpcode(203);
        }
        JsonObject row = new JsonObject();
        row.addProperty("uid", r.param("uid"));
        row.addProperty("content", r.param("content"));
        row.addProperty("created", ApiServer.now());
        store.insert("advices", row);
        return ApiServer.httpcode(200);
    }
}
