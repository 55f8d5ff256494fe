// Stand-in for the app's server api.health.example: the check reports (lists, steps and PDFs, photos, upload, delete, scan).
package example.health.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports are rows of the "reports" table (seed: reports.json): id, uid (the owner; "" for a lab
 * report nobody has scanned yet), type (the test's code, e.g. "nipt"; "upload" for photos),
 * file_type ("0" a lab check report, "1" uploaded hospital photos), name, number, serial, created
 * ("yyyy-MM-dd HH:mm:ss"), and for a lab report its steps (title, date, status, pdf: a name under
 * /uploads/, or ""), for an upload its pics (names under /uploads/). Each uploaded report picture
 * is a row of "docs": id, uri (its name under /uploads/).
 */
final class ReportApi {

    /** The list's row fields (steps and pics are read by getbyn and view). */
    private static final String[] LIST_FIELDS = {"id", "uid", "type", "file_type", "name", "number", "serial", "created"};

    private ReportApi() {
    }

    static void register() {
        ApiServer.route("/report/list", ReportApi::list);
        ApiServer.route("/report/getbyn", ReportApi::getByNumber);
        ApiServer.route("/report/view", ReportApi::view);
        ApiServer.route("/report/del", ReportApi::delete);
        ApiServer.route("/public/doc", ReportApi::uploadDoc);
        ApiServer.route("/report/createupload", ReportApi::createUpload);
        // the address a report's printed code holds: scanning it with the uid added gives the report to that user
        ApiServer.route("/report/bind", ReportApi::bind);
        ApiServer.seed("reports.json");
    }

    /**
     * The user's counts of lab reports (count_erp) and uploads (count_upload), and the list of
     * the user's reports, newest first: only lab reports with type 0, only uploads with type 1,
     * all without a type.
     */
    private static JsonElement list(Request r, Store store) {
        String fileType = r.param("type");
        int erp = 0;
        int upload = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject report : reportsOf(store, r.param("uid"))) {
            String kind = report.get("file_type").getAsString();
            if (kind.equals("0")) {
                erp++;
            } else {
                upload++;
            }
            if (fileType == null || fileType.equals(kind)) {
                rows.add(report);
            }
        }
        rows.sort((a, b) -> b.get("created").getAsString().compareTo(a.get("created").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject report : rows) {
            JsonObject row = new JsonObject();
            for (String field : LIST_FIELDS) {
                row.add(field, report.get(field));
            }
            list.add(row);
        }
        JsonObject answer = ApiServer.httpcode(200);
        answer.addProperty("count_erp", erp);
        answer.addProperty("count_upload", upload);
        answer.add("list", list);
        return answer;
    }

    /** The steps of the user's lab report with this number and type, oldest first; 202 no such report. */
    private static JsonElement getByNumber(Request r, Store store) {
        for (JsonObject report : reportsOf(store, r.param("uid"))) {
            if (report.has("steps") && report.get("number").getAsString().equals(r.param("number"))
                    && report.get("type").getAsString().equals(r.param("type"))) {
                JsonArray info = new JsonArray();
                for (JsonElement e : report.getAsJsonArray("steps")) {
                    JsonObject step = e.getAsJsonObject().deepCopy();
                    step.addProperty("pdf", ApiServer.uploadUrl(step.get("pdf").getAsString()));
                    info.add(step);
                }
                JsonObject answer = ApiServer.httpcode(200);
                answer.add("info", info);
                return answer;
            }
        }
        return ApiServer.httpcode(202);
    }

    /** A report's photos as info.pics[].uri (names under /uploads/); 202 no such report. */
    private static JsonElement view(Request r, Store store) {
        JsonObject report = store.find("reports", "id", r.param("id"));
        if (report == null) {
            return ApiServer.httpcode(202);
        }
        JsonArray pics = new JsonArray();
        if (report.has("pics")) {
            for (JsonElement uri : report.getAsJsonArray("pics")) {
                JsonObject pic = new JsonObject();
                pic.add("uri", uri);
                pics.add(pic);
            }
        }
        JsonObject info = new JsonObject();
        info.add("pics", pics);
        JsonObject answer = ApiServer.httpcode(200);
        answer.add("info", info);
        return answer;
    }

    /** Removes report id of user uid: 200 done, 202 the user has no such report. */
    private static JsonElement delete(Request r, Store store) {
        JsonObject report = store.find("reports", "id", r.param("id"));
        if (report == null || !report.get("uid").getAsString().equals(r.param("uid"))) {
            return ApiServer.httpcode(202);
        }
        store.table("reports").remove(report);
        return ApiServer.httpcode(200);
    }

    /**
     * Keeps the multipart field "file" as a report picture: info its name under /uploads/, data
     * [name, content type, size, doc id] (all strings; the app reads the id at index 3). 203
     * without a file.
     */
    private static JsonElement uploadDoc(Request r, Store store) {
        String name = r.file("file");
        if (name == null) {
            return ApiServer.httpcode(203);
        }
        Store.Upload upload = store.upload(name);
        JsonObject doc = new JsonObject();
        doc.addProperty("uri", name);
        store.insert("docs", doc);
        JsonArray data = new JsonArray();
        data.add(name);
        data.add(String.valueOf(upload.contentType));
        data.add(String.valueOf(upload.bytes.length));
        data.add(doc.get("id").getAsString());
        JsonObject answer = ApiServer.httpcode(200);
        answer.addProperty("info", name);
        answer.add("data", data);
        return answer;
    }

    /**
     * A new upload report of user uid from the pictures file_ids ("12,15,17," as the app sends):
     * 200 with its id (a number), 202 no such user, 203 no pictures or an unknown one.
     */
    private static JsonElement createUpload(Request r, Store store) {
        if (store.find("users", "id", r.param("uid")) == null) {
            return ApiServer.httpcode(202);
        }
        JsonArray pics = new JsonArray();
        for (String id : String.valueOf(r.param("file_ids")).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject doc = store.find("docs", "id", id.trim());
            if (doc == null) {
                return ApiServer.httpcode(203);
            }
            pics.add(doc.get("uri"));
        }
        if (pics.size() == 0) {
            return ApiServer.httpcode(203);
        }
        String now = ApiServer.now();
        JsonObject report = new JsonObject();
        report.addProperty("uid", r.param("uid"));
        report.addProperty("type", "upload");
        report.addProperty("file_type", "1");
        report.addProperty("name", "医院体检报告");
        report.addProperty("number", "");
        report.addProperty("serial", now.substring(0, "yyyy-MM-dd".length()));
        report.addProperty("created", now);
        report.add("pics", pics);
        store.insert("reports", report);
        JsonObject answer = ApiServer.httpcode(200);
        answer.addProperty("id", Integer.parseInt(report.get("id").getAsString()));
        return answer;
    }

    /**
     * The scanned address of a printed report (number=...) with the app's uid added: the report
     * becomes the user's. 200 done (or already the user's), 202 no such report or user, 203 the
     * report is another user's.
     */
    private static JsonElement bind(Request r, Store store) {
        JsonObject report = store.find("reports", "number", r.param("number"));
        if (report == null || r.param("number").isEmpty() || store.find("users", "id", r.param("uid")) == null) {
            return ApiServer.httpcode(202);
        }
        String owner = report.get("uid").getAsString();
        if (!owner.isEmpty() && !owner.equals(r.param("uid"))) {
            return ApiServer.httpcode(203);
        }
        report.addProperty("uid", r.param("uid"));
        return ApiServer.httpcode(200);
    }

    private static List<JsonObject> reportsOf(Store store, String uid) {
        List<JsonObject> reports = new ArrayList<>();
        for (JsonElement e : store.table("reports")) {
            JsonObject report = e.getAsJsonObject();
            if (uid != null && !uid.isEmpty() && uid.equals(report.get("uid").getAsString())) {
                reports.add(report);
            }
        }
        return reports;
    }
}
