// Stand-in for the app's server api.health.example: the community endpoints (topic lists, a topic with its replies, reply, report, new topic, my topics).
package example.health.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Topics are rows of "topics": id, uid, username and avatar (the author's, as when written; the
 * avatar a name under /uploads/), title, content (HTML), tags (array), pics (array of upload
 * names), created, viewnum, good (1 = featured). Replies are rows of "topic_posts": id, topicid,
 * pid (the post replied to, "0" none), uid, username, avatar, content, created; a reply's floor
 * is its place among its topic's replies. Reports are rows of "topic_tips": uid, type (0 a
 * topic, 1 a reply), topicid or postid, content (the reason), created.
 * Lists are newest first, ten a page (page counts from 0); a topic's replies oldest first.
 */
final class TopicApi {

    private static final int PAGE_SIZE = 10;

    private TopicApi() {
    }

    static void register() {
        ApiServer.route("/topic/index", TopicApi::index);
        ApiServer.route("/topic/list", TopicApi::list);
        ApiServer.route("/topic/view", TopicApi::view);
        ApiServer.route("/topic/reply", TopicApi::reply);
        ApiServer.route("/topic/tips", TopicApi::tips);
        ApiServer.route("/topic/addtopic", TopicApi::addTopic);
        ApiServer.route("/topic/mytopic", TopicApi::myTopics);
        ApiServer.route("/topic/myposttopic", TopicApi::myReplied);
        ApiServer.seed("topic.json");
    }

    /** The home tab's preview: the three newest featured topics. */
    private static JsonElement index(Request r, Store store) {
        JsonArray topics = new JsonArray();
        for (JsonObject topic : topics(store, t -> "1".equals(str(t, "good")))) {
            if (topics.size() < 3) {
                topics.add(listItem(store, topic));
            }
        }
        JsonObject answer = ApiServer.httpcode(200);
        answer.add("topics", topics);
        return answer;
    }

    /** A page of all topics (type 0) or of the featured ones (type 1); 203 another type. */
    private static JsonElement list(Request r, Store store) {
        Integer type = r.intParam("type");
        if (type == null || type < 0 || type > 1) {
            return page(store, null, 0, 203);
        }
        return page(store, topics(store, t -> type == 0 || "1".equals(str(t, "good"))), page(r), 200);
    }

    /** A page of the topics user uid wrote; 203 no such user. */
    private static JsonElement myTopics(Request r, Store store) {
        String uid = r.param("uid");
        if (store.find("users", "id", uid) == null) {
            return page(store, null, 0, 203);
        }
        return page(store, topics(store, t -> uid.equals(str(t, "uid"))), page(r), 200);
    }

    /** A page of the topics user uid replied to, the one replied to last first; 203 no such user. */
    private static JsonElement myReplied(Request r, Store store) {
        String uid = r.param("uid");
        if (store.find("users", "id", uid) == null) {
            return page(store, null, 0, 203);
        }
        List<JsonObject> topics = new ArrayList<>();
        for (int i = store.table("topic_posts").size() - 1; i >= 0; i--) {
            JsonObject post = store.table("topic_posts").get(i).getAsJsonObject();
            JsonObject topic = store.find("topics", "id", str(post, "topicid"));
            if (uid.equals(str(post, "uid")) && topic != null && !topics.contains(topic)) {
                topics.add(topic);
            }
        }
        return page(store, topics, page(r), 200);
    }

    /**
     * The topic id with a page of its replies and their count; opening its first page counts a
     * view. 202 no such topic.
     */
    private static JsonElement view(Request r, Store store) {
        JsonObject topic = store.find("topics", "id", r.param("id"));
        if (topic == null) {
            return ApiServer.httpcode(202);
        }
        int page = page(r);
        if (page == 0) {
            topic.addProperty("viewnum", num(topic, "viewnum") + 1);
        }
        JsonObject item = listItem(store, topic);
        item.addProperty("content", str(topic, "content"));
        List<JsonObject> posts = posts(store, str(topic, "id"));
        JsonArray answerPosts = new JsonArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < posts.size() && i < (page + 1) * PAGE_SIZE; i++) {
            JsonObject post = posts.get(i);
            JsonObject out = new JsonObject();
            for (String key : new String[]{"id", "topicid", "pid", "content", "created"}) {
                out.addProperty(key, str(post, key));
            }
            out.addProperty("user", str(post, "username"));
            out.addProperty("avatar", ApiServer.uploadUrl(str(post, "avatar")));
            out.addProperty("floor", String.valueOf(i + 1));
            JsonObject parent = store.find("topic_posts", "id", str(post, "pid"));
            if (parent != null) {
                out.addProperty("puser", str(parent, "username"));
                out.addProperty("pcreated", str(parent, "created"));
                out.addProperty("pcontent", str(parent, "content"));
            }
            answerPosts.add(out);
        }
        JsonObject answer = ApiServer.httpcode(200);
        answer.addProperty("counts", posts.size());
        answer.add("topic", item);
        answer.add("posts", answerPosts);
        return answer;
    }

    /**
     * User uid replies to topic id, or to its post pid. 200 stored, 202 no such topic or post of
     * it, 203 no such user or no content.
     */
    private static JsonElement reply(Request r, Store store) {
        JsonObject user = store.find("users", "id", r.param("uid"));
        if (user == null || r.isBlank("content")) {
            return ApiServer.httpcode(203);
        }
        JsonObject topic = store.find("topics", "id", r.param("id"));
        String pid = r.isBlank("pid") ? "0" : r.param("pid");
        JsonObject parent = store.find("topic_posts", "id", pid);
        if (topic == null || (!"0".equals(pid) && (parent == null || !str(topic, "id").equals(str(parent, "topicid"))))) {
            return ApiServer.httpcode(202);
        }
        JsonObject post = authored(user);
        post.addProperty("topicid", str(topic, "id"));
        post.addProperty("pid", pid);
        post.addProperty("content", r.param("content"));
        store.insert("topic_posts", post);
        return ApiServer.httpcode(200);
    }

    /**
     * User uid reports topic topicid (type 0) or reply postid (type 1) for the reason content.
     * 200 stored, 202 no such topic or reply, 203 no such user, type or reason.
     */
    private static JsonElement tips(Request r, Store store) {
        Integer type = r.intParam("type");
        if (store.find("users", "id", r.param("uid")) == null || r.isBlank("content")
                || type == null || type < 0 || type > 1) {
            return ApiServer.httpcode(203);
        }
        String field = type == 0 ? "topicid" : "postid";
        if (store.find(type == 0 ? "topics" : "topic_posts", "id", r.param(field)) == null) {
            return ApiServer.httpcode(202);
        }
        JsonObject tip = new JsonObject();
        tip.addProperty("uid", r.param("uid"));
        tip.addProperty("type", type);
        tip.addProperty(field, r.param(field));
        tip.addProperty("content", r.param("content"));
        tip.addProperty("created", now());
        store.insert("topic_tips", tip);
        return ApiServer.httpcode(200);
    }

    /**
     * User uid writes a topic: title, content (HTML), tag ("a,b,"), pics (upload names, "x,y").
     * The content's pictures, in order, are pointed at the uploaded pics. 200 stored, 203 no such
     * user, no title or no content.
     */
    private static JsonElement addTopic(Request r, Store store) {
        JsonObject user = store.find("users", "id", r.param("uid"));
        if (user == null || r.isBlank("title") || r.isBlank("content")) {
            return ApiServer.httpcode(203);
        }
        JsonArray pics = split(r.param("pics"));
        Matcher img = Pattern.compile("(<img src=\")([^\"]*)").matcher(r.param("content"));
        StringBuffer content = new StringBuffer();
        for (int i = 0; img.find(); i++) {
            String src = i < pics.size() ? ApiServer.uploadUrl(pics.get(i).getAsString()) : img.group(2);
            img.appendReplacement(content, Matcher.quoteReplacement(img.group(1) + src));
        }
        img.appendTail(content);
        JsonObject topic = authored(user);
        topic.addProperty("title", r.param("title").trim());
        topic.addProperty("content", content.toString());
        topic.add("tags", split(r.param("tag")));
        topic.add("pics", pics);
        topic.addProperty("viewnum", 0);
        topic.addProperty("good", 0);
        store.insert("topics", topic);
        return ApiServer.httpcode(200);
    }

    /** The topics that pass, newest first. */
    private static List<JsonObject> topics(Store store, Predicate<JsonObject> which) {
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement e : store.table("topics")) {
            if (which.test(e.getAsJsonObject())) {
                topics.add(0, e.getAsJsonObject());
            }
        }
        return topics;
    }

    /** The replies of a topic, oldest first. */
    private static List<JsonObject> posts(Store store, String topicId) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : store.table("topic_posts")) {
            if (topicId.equals(str(e.getAsJsonObject(), "topicid"))) {
                posts.add(e.getAsJsonObject());
            }
        }
        return posts;
    }

    /** A list answer: httpcode, page, counts (a numeric string, always there) and the page's topics. */
    private static JsonObject page(Store store, List<JsonObject> topics, int page, int httpcode) {
        JsonObject answer = ApiServer.httpcode(httpcode);
        JsonArray items = new JsonArray();
        int count = topics == null ? 0 : topics.size();
        for (int i = page * PAGE_SIZE; i >= 0 && i < count && i < (page + 1) * PAGE_SIZE; i++) {
            items.add(listItem(store, topics.get(i)));
        }
        answer.addProperty("page", String.valueOf(page));
        answer.addProperty("counts", String.valueOf(count));
        answer.add("topics", items);
        return answer;
    }

    /** A topic as list rows show it, with its count of replies. */
    private static JsonObject listItem(Store store, JsonObject topic) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "username", "created", "title"}) {
            item.addProperty(key, str(topic, key));
        }
        item.addProperty("avatar", ApiServer.uploadUrl(str(topic, "avatar")));
        item.addProperty("viewnum", String.valueOf(num(topic, "viewnum")));
        item.addProperty("replynum", String.valueOf(posts(store, str(topic, "id")).size()));
        item.add("tags", topic.has("tags") ? topic.get("tags").deepCopy() : new JsonArray());
        return item;
    }

    /** A new row written by the user: uid, the user's name and avatar, and the time. */
    private static JsonObject authored(JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", str(user, "id"));
        row.addProperty("username", str(user, "username"));
        row.addProperty("avatar", str(user, "avatar"));
        row.addProperty("created", now());
        return row;
    }

    private static int page(Request r) {
        Integer page = r.intParam("page");
        return page == null ? 0 : page;
    }

    private static JsonArray split(String list) {
        JsonArray items = new JsonArray();
        for (String item : (list == null ? "" : list).split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static String str(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    private static int num(JsonObject row, String key) {
        try {
            return (int) Double.parseDouble(str(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
