// Stand-in for the app's own HTTP API server: routes the app's requests and answers from the state in Store.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the paths of the new app's ApiService and the older code base's requests on the loopback.
 * A success answers the bean the caller parses; a failure answers an HTTP error status with the body
 * {"code": N, "message": "..."} that the app's ExceptionHandle reads (401 for a missing or expired token),
 * with the same code and text as "result" and "msg" for the older code's client.
 * Start: {@code java -cp stubs/target/classes:GSON_JAR stubs.server.ApiServer [port]}.
 */
public final class ApiServer {

    /** A route's work: reads the request, changes or reads the store, returns the answer (a JsonElement, a Store.Blob, or null for {}). */
    interface Handler {
        Object handle(Req req);
    }

    /** An answer with an error status and the app's error body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static ApiError badRequest(String message) {
        return new ApiError(400, 400, message);
    }

    static ApiError notFound(String message) {
        return new ApiError(404, 404, message);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            this.names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)(\\*?)}").matcher(path);
            StringBuilder regex = new StringBuilder("^");
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append(m.group(2).isEmpty() ? "([^/]*?)" : "(.+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last))).append("/?$");
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Handler> keyRoutes = new LinkedHashMap<>();
    final Store store;

    private ApiServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts a server with the seed data on the loopback; port 0 takes any free port. */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer server = new ApiServer(http, Store.seeded());
        AuthRoutes.register(server);
        ContactRoutes.register(server);
        MomentRoutes.register(server);
        MessageRoutes.register(server);
        CloudRoutes.register(server);
        LiveRoutes.register(server);
        DeviceRoutes.register(server);
        ImRoutes.register(server);
        MiscRoutes.register(server);
        ParentsRoutes.register(server);
        GameRoutes.register(server);
        http.createContext("/", server::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code the server "sent" to this mobile (the stand-in's outbox), or null. */
    public String lastSmsCode(String mobile) {
        return store.smsCodes.get(mobile);
    }

    /** The picture code last drawn for this identifier (what its picture shows a reader), or null. */
    public String lastPictureCode(String identifier) {
        JsonObject drawn = store.get("pictureCodes", identifier);
        return drawn == null ? null : Store.str(drawn, "code");
    }

    /** Publishes an app release as the back office does (JSON of an AppUpdateSetting): the app's update check offers it. */
    public void publishRelease(String release) {
        store.insert("appUpdates", JsonParser.parseString(release).getAsJsonObject());
    }

    /** A rider's card read by the bus reader (scene 1 on or 2 off to school, 3 on or 4 off from school): its line counts it today. */
    public void busCheckIn(String studentId, int scene) {
        store.insert("busChecks", Json.obj("key", java.time.LocalDate.now() + ":" + scene + ":" + studentId, "time", Store.now() / 1000));
    }

    /** The school buys its camera service until this day (billing, which nothing in the app sends): no school has one unless a test's own call opens it. */
    public void openSchoolCameraService(String instId, java.time.LocalDate end) {
        store.get("institutions", instId).addProperty("cameraServiceEnd", end.toString());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("renvivo.server.port", 8090);
        ApiServer server = start(port);
        System.out.println("API server stand-in at " + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** A request of the older code base, named by its project.config URL key (see ParentsRoutes). */
    void keyRoute(String key, Handler handler) {
        keyRoutes.put(key.toLowerCase(), handler);
    }

    private Handler byKey(String path) {
        String joined = path.toLowerCase().replaceAll("\\.(php|ashx|aspx|do|json)$", "").replaceAll("^/+|/+$", "").replace('/', '_');
        // The longest key that names the path wins: /ali_bind reaches ali_bind, not bind.
        Map.Entry<String, Handler> best = null;
        for (Map.Entry<String, Handler> e : keyRoutes.entrySet()) {
            if ((joined.equals(e.getKey()) || joined.endsWith("_" + e.getKey()))
                && (best == null || e.getKey().length() > best.getKey().length())) best = e;
        }
        return best == null ? null : best.getValue();
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Object result = dispatch(ex);
            if (result instanceof Store.Blob) {
                out = ((Store.Blob) result).bytes;
                type = ((Store.Blob) result).type;
                ((Store.Blob) result).headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            } else {
                JsonElement json = result == null ? new JsonObject() : (JsonElement) result;
                out = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = error(500, String.valueOf(e));
        }
        System.out.println("[api] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
            out = new byte[0];
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        // The older code's client reads result and msg (a missing result would count as success).
        body.addProperty("result", code);
        body.addProperty("msg", message);
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        String decoded = URLDecoder.decode(path, StandardCharsets.UTF_8);
        boolean pathMatched = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(decoded);
            if (!m.matches()) continue;
            pathMatched = true;
            if (!r.method.equals(ex.getRequestMethod())) continue;
            Req req = new Req(this, ex, readAll(ex.getRequestBody()));
            for (int i = 0; i < r.names.size(); i++) req.pathVars.put(r.names.get(i), m.group(i + 1));
            return r.handler.handle(req);
        }
        if (pathMatched) throw new ApiError(405, 405, "Method Not Allowed");
        Handler old = byKey(decoded);
        if (old != null) return old.handle(new Req(this, ex, readAll(ex.getRequestBody())));
        throw notFound("Not Found");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    /** One request: its path variables, query, body (JSON, form or multipart) and the caller's session. */
    static final class Req {
        final ApiServer server;
        final String method;
        final Map<String, String> pathVars = new LinkedHashMap<>();
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final JsonObject body;
        final byte[] raw;
        final String contentType;
        final Map<String, Store.Blob> files = new LinkedHashMap<>();
        private final String token;
        private final com.sun.net.httpserver.Headers headers;

        Req(ApiServer server, HttpExchange ex, byte[] raw) {
            this.server = server;
            this.headers = ex.getRequestHeaders();
            this.method = ex.getRequestMethod();
            this.raw = raw;
            this.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            parseForm(ex.getRequestURI().getRawQuery(), query);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null) auth = ex.getRequestHeaders().getFirst("token");
            if (auth == null) auth = ex.getRequestHeaders().getFirst("session");
            if (auth == null) auth = first(query.get("token"));
            String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
            Matcher sid = Pattern.compile("PHPSESSID=([^;\\s]+)").matcher(cookie);
            if (auth == null && sid.find()) auth = sid.group(1);
            this.body = parseBody();
            if (auth == null && body.has("sessionid")) auth = body.get("sessionid").getAsString();
            this.token = auth == null ? null : auth.replaceFirst("(?i)^bearer\\s+", "").trim();
        }

        private JsonObject parseBody() {
            JsonObject o = new JsonObject();
            if (raw.length == 0) return o;
            if (contentType.startsWith("multipart/")) {
                Multipart.parse(raw, contentType, o, files);
                return o;
            }
            if (!contentType.equals("null") && !contentType.contains("json") && !contentType.contains("form-urlencoded")
                && !contentType.startsWith("text/")) {
                return o; // bytes (an uploaded object, an XML part list): kept raw
            }
            try {
                parseText(o);
            } catch (RuntimeException e) {
                o.entrySet().clear(); // not a JSON or form body after all: kept raw
            }
            return o;
        }

        private void parseText(JsonObject o) {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("%7B") || text.startsWith("%7b") || text.startsWith("%5B") || text.startsWith("%5b")) text = URLDecoder.decode(text, StandardCharsets.UTF_8);
            if (text.startsWith("{") || text.startsWith("[")) {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
                else o.add("list", e);
                return;
            }
            if (contentType.contains("form-urlencoded") || text.contains("=")) {
                Map<String, List<String>> form = new LinkedHashMap<>();
                parseForm(text, form);
                form.forEach((k, v) -> {
                    String value = v.get(0).trim();
                    // A form field that carries a JSON object (the older code's requests) gives its fields.
                    if (value.startsWith("{")) JsonParser.parseString(value).getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                    else o.addProperty(k, v.get(0));
                });
            }
        }

        /** A request header; null when absent. */
        String header(String name) {
            return headers.getFirst(name);
        }

        /** A value from the path, the body or the query, in that order; null when absent. */
        String str(String name) {
            if (pathVars.containsKey(name)) return pathVars.get(name);
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            return first(query.get(name));
        }

        /** A required non-empty value; an empty one answers 400 as the app's empty-field check. */
        String need(String name) {
            String v = str(name);
            if (v == null || v.isBlank()) throw badRequest(name + " is empty");
            return v;
        }

        int integer(String name, int def) {
            String v = str(name);
            try {
                return v == null || v.isBlank() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw badRequest(name + " is not a number");
            }
        }

        JsonElement json(String name) {
            JsonElement e = body.get(name);
            return e == null ? JsonNull.INSTANCE : e;
        }

        List<String> all(String name) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(name);
            if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
            else if (e != null && !e.isJsonNull()) out.add(e.getAsString());
            for (String k : new String[]{name, name + "[]"}) {
                List<String> q = query.get(k);
                if (q != null) out.addAll(q);
            }
            return out;
        }

        /** The session of the token this request carries; none or an unknown one answers 401. */
        Store.Session session() {
            Store.Session s = token == null ? null : server.store.sessions.get(token);
            if (s == null) throw new ApiError(401, 401, "token expired, please log in again");
            return s;
        }

        /** The session after its school or child was chosen; before that, 400. */
        Store.Session chosen() {
            Store.Session s = session();
            if (s.instId.isEmpty() || s.userId().isEmpty()) throw badRequest("choose a school or a child first");
            return s;
        }

        String token() {
            return token;
        }

        private static String first(List<String> l) {
            return l == null || l.isEmpty() ? null : l.get(0);
        }

        private static void parseForm(String s, Map<String, List<String>> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
    }
}
