// Stand-in for the app's server api.health.example: its data, held in memory.
package example.health.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server's whole state: named tables of JSON rows (started from seed.json) and the uploaded
 * files. Rows are the JSON objects the answers are built from; each row has an "id" string.
 */
public final class Store {

    /** An uploaded file, served back under /uploads/name. */
    public static final class Upload {
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final JsonObject mData;
    private final Map<String, Upload> mUploads = new HashMap<>();

    Store(JsonObject data) {
        mData = data;
    }

    /** The rows of a table; a table the seed lacks starts empty. */
    public JsonArray table(String name) {
        if (!mData.has(name)) {
            mData.add(name, new JsonArray());
        }
        return mData.getAsJsonArray(name);
    }

    /** The first row whose field, read as a string, equals value; null if none. */
    public JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && value.equals(row.get(field).getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** Adds the row with the next free id (a numeric string) and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonElement e : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(e.getAsJsonObject().get("id").getAsString()));
            } catch (RuntimeException notNumeric) {
                // rows with other ids don't count
            }
        }
        row.addProperty("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    /** Keeps the file under a new generated name (the original's extension kept) and returns that name. */
    public String putUpload(String fileName, String contentType, byte[] bytes) {
        String ext = "";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0 && fileName.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = fileName.substring(dot).toLowerCase();
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        mUploads.put(name, new Upload(name, contentType, bytes));
        return name;
    }

    public Upload upload(String name) {
        return mUploads.get(name);
    }
}
