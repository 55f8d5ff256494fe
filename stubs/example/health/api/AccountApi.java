// Stand-in for the app's server api.health.example: the account endpoints (SMS code, register, logins, profile).
package example.health.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Users are rows of the "users" table: id (string), phone, password, username, avatar (a name
 * under /uploads/), age, sex (0 female, 1 male), status (0 not pregnant, 1 preparing, 2
 * pregnant), balance (yuan), ismember (1 = member). The last SMS code of each phone is a row
 * of the "sms" table: phone, code.
 */
final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register() {
        ApiServer.route("/user/getsms", AccountApi::getSms);
        ApiServer.route("/user/register", AccountApi::registerUser);
        ApiServer.route("/user/login", AccountApi::login);
        ApiServer.route("/user/outh", AccountApi::loginFast);
        ApiServer.route("/user/isexist", AccountApi::isExist);
        ApiServer.route("/user/show", AccountApi::show);
        ApiServer.route("/user/update", AccountApi::update);
        ApiServer.route("/public/avatar", AccountApi::uploadAvatar);
    }

    /** A new 4 to 6 digit code for the phone each time; the app compares it with the typed one. */
    private static JsonElement getSms(Request r, Store store) {
        if (r.isBlank("phone")) {
            return ApiServer.httpcode(203);
        }
        String phone = r.param("phone");
        int digits = 4 + RANDOM.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        JsonObject row = store.find("sms", "phone", phone);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", phone);
            store.insert("sms", row);
        }
        row.addProperty("code", code.toString());
        JsonObject answer = ApiServer.httpcode(200);
        answer.addProperty("code", code.toString());
        return answer;
    }

    /** 200 registered, 202 the phone already has a user, 203 phone or password missing. */
    private static JsonElement registerUser(Request r, Store store) {
        if (r.isBlank("phone") || r.isBlank("password")) {
            return ApiServer.httpcode(203);
        }
        if (store.find("users", "phone", r.param("phone")) != null) {
            return ApiServer.httpcode(202);
        }
        newUser(store, r.param("phone"), r.param("password"));
        return ApiServer.httpcode(200);
    }

    /** 200 with the user, 202 no user has the phone, 203 wrong password. */
    private static JsonElement login(Request r, Store store) {
        JsonObject user = store.find("users", "phone", r.param("phone"));
        if (user == null) {
            return ApiServer.httpcode(202);
        }
        if (!user.get("password").getAsString().equals(r.param("password"))) {
            return ApiServer.httpcode(203);
        }
        return withUser(user);
    }

    /**
     * Login by phone once the app has matched the SMS code: a phone without a user gets a new one
     * (with a generated password, which the app keeps as its logged-in mark). 200 with the user.
     */
    private static JsonElement loginFast(Request r, Store store) {
        if (r.isBlank("phone")) {
            return ApiServer.httpcode(203);
        }
        JsonObject user = store.find("users", "phone", r.param("phone"));
        if (user == null) {
            user = newUser(store, r.param("phone"), generatedPassword());
        }
        return withUser(user);
    }

    /** 200 a user has the phone, 203 none has. */
    private static JsonElement isExist(Request r, Store store) {
        return ApiServer.httpcode(store.find("users", "phone", r.param("phone")) != null ? 200 : 203);
    }

    /** The profile of user id, its fields at the top level next to httpcode 200; 202 no such user. */
    private static JsonElement show(Request r, Store store) {
        JsonObject user = store.find("users", "id", r.param("id"));
        if (user == null) {
            return ApiServer.httpcode(202);
        }
        JsonObject answer = user.deepCopy();
        answer.addProperty("httpcode", 200);
        return answer;
    }

    /**
     * Changes the sent fields (password, username, avatar, age, sex, status) of the user with the
     * phone (the app's settings screens send it). 200 done, 202 no such user, 203 nothing to
     * change or a number that isn't one.
     */
    private static JsonElement update(Request r, Store store) {
        JsonObject user = store.find("users", "phone", r.param("phone"));
        if (user == null) {
            return ApiServer.httpcode(202);
        }
        JsonObject changes = new JsonObject();
        for (String field : new String[]{"password", "username", "avatar"}) {
            if (!r.isBlank(field)) {
                changes.addProperty(field, r.param(field));
            }
        }
        for (String field : new String[]{"age", "sex", "status"}) {
            if (r.param(field) != null) {
                if (r.intParam(field) == null) {
                    return ApiServer.httpcode(203);
                }
                changes.addProperty(field, r.intParam(field));
            }
        }
        if (changes.size() == 0) {
            return ApiServer.httpcode(203);
        }
        for (String field : changes.keySet()) {
            user.add(field, changes.get(field));
        }
        return ApiServer.httpcode(200);
    }

    /** Keeps the multipart field "file": status 1 and info = its name under /uploads/; status 0 without a file. */
    private static JsonElement uploadAvatar(Request r, Store store) {
        JsonObject answer = new JsonObject();
        String name = r.file("file");
        answer.addProperty("status", name != null ? 1 : 0);
        if (name != null) {
            answer.addProperty("info", name);
        }
        return answer;
    }

    private static JsonObject newUser(Store store, String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("username", phone);
        user.addProperty("avatar", "");
        user.addProperty("age", 0);
        user.addProperty("sex", 0);
        user.addProperty("status", 0);
        user.addProperty("balance", 0);
        user.addProperty("ismember", 0);
        return store.insert("users", user);
    }

    private static JsonObject withUser(JsonObject user) {
        JsonObject answer = ApiServer.httpcode(200);
        answer.add("user", user.deepCopy());
        return answer;
    }

    private static String generatedPassword() {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            password.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return password.toString();
    }
}
