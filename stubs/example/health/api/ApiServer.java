// Stand-in for the app's server api.health.example: a small HTTP server on this machine that the JVM proxy points at.
package example.health.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers the app's requests to http://api.health.example/... . The JVM's http.proxyHost/Port
 * point at this server, so requests arrive in absolute form and the URI's path is the endpoint.
 * Each area of the app registers its endpoints with route(); all of them work on store(), which
 * reset() sets back to seed.json. Uploaded files, and the seed's files in uploads/ beside this
 * class, are served under GET /uploads/name.
 */
public final class ApiServer {

    /** Computes one endpoint's answer from the request and the store; null answers 404. */
    public interface Handler {
        JsonElement handle(Request request, Store store);
    }

    /** The app's address of a file under /uploads/ (the proxy brings its requests here). */
    private static final String UPLOADS = "http://api.health.example/uploads/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static final JsonObject SEED = load("seed.json");
    private static Store sStore;
    private static HttpServer sServer;

    static {
        AccountApi.register();
        NewsApi.register();
        PayApi.register();
        TopicApi.register();
        ReportApi.register();
        ConsultApi.register();
        ProfileApi.register();
        sStore = new Store(SEED.deepCopy());
    }

    private ApiServer() {
    }

    /** Starts the one server of this JVM on 127.0.0.1, port stub.server.port (18360); later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (sServer != null) {
            return;
        }
        int port = Integer.getInteger("stub.server.port", 18360);
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ApiServer::dispatch);
        // The server's dispatcher thread takes the daemon flag of the thread that starts it, so
        // a running server keeps no JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        sServer = server;
    }

    /** Drops all state (users, codes, uploads, ...) back to the seed. */
    public static synchronized void reset() {
        sStore = new Store(SEED.deepCopy());
    }

    /** The current state; lock on ApiServer.class to read it while requests may run. */
    public static synchronized Store store() {
        return sStore;
    }

    /** Registers the handler of an endpoint path such as "/user/login". */
    static void route(String path, Handler handler) {
        if (ROUTES.put(path, handler) != null) {
            throw new IllegalStateException("two handlers for " + path);
        }
    }

    /** Adds the tables of an area's data file (beside this class) to the seed. */
    static void seed(String file) {
        for (Map.Entry<String, JsonElement> table : load(file).entrySet()) {
            SEED.add(table.getKey(), table.getValue());
        }
    }

    /** The usual answer: {"httpcode": code}. */
    static JsonObject httpcode(int code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("httpcode", code);
        return answer;
    }

    /** The full address of an upload name; "" (no file) stays "". */
    static String uploadUrl(String name) {
        return name.isEmpty() ? "" : UPLOADS + name;
    }

    /** The time now, as the data's times are written: "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("CONNECT".equals(exchange.getRequestMethod()) || path == null) {
                // HTTPS through the proxy (Bugly's uploads): nothing here answers it.
                send(exchange, 404, null, null);
                return;
            }
            synchronized (ApiServer.class) {
                if (path.startsWith("/uploads/")) {
                    String name = path.substring("/uploads/".length());
                    Store.Upload upload = sStore.upload(name);
                    if (upload == null) {
                        upload = seedFile(name);
                    }
                    if (upload == null) {
                        send(exchange, 404, null, null);
                    } else {
                        String type = upload.contentType != null ? upload.contentType
                                : URLConnection.guessContentTypeFromName(upload.name);
                        send(exchange, 200, type, upload.bytes);
                    }
                    return;
                }
                Handler handler = ROUTES.get(path);
                JsonElement answer = handler == null ? null : handler.handle(new Request(exchange, sStore), sStore);
                if (answer == null) {
                    send(exchange, 404, null, null);
                } else {
                    send(exchange, 200, "application/json; charset=utf-8",
                            GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, null, null);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A file of the seed data, kept beside this class under uploads/. */
    private static Store.Upload seedFile(String name) throws IOException {
        if (name.contains("/")) {
            return null;
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("uploads/" + name)) {
            return in == null ? null : new Store.Upload(name, null, Request.readAll(in));
        }
    }

    private static JsonObject load(String file) {
        try (InputStream in = ApiServer.class.getResourceAsStream(file)) {
            // lenient parsing: the file starts with a // comment
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(file + " of the stand-in server", e);
        }
    }
}
