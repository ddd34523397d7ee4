// Stand-in for the app's API server: the in-memory state it keeps, loaded from the seed file at start.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tables of JSON rows keyed by their first field (institutions, classes, staff, parents, students,
 * accounts, moments, comments, messages, cloud sources ...), the login sessions, the SMS outbox and
 * the uploaded files.
 */
final class Store {

    /** An uploaded file, served back under /files/{key}. */
    static final class Blob {
        final String name;
        final String type;
        final byte[] bytes;
        /** Response headers sent with it (the ETag of a stored object). */
        final Map<String, String> headers = new LinkedHashMap<>();

        Blob(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Who a token belongs to, and the school or child chosen after the login. */
    static final class Session {
        final String token;
        final String mobile;
        String instId = "";
        String studentId = "";
        String staffId = "";
        String parentId = "";
        /** When it logged in (yyyy-MM-dd HH:mm:ss). */
        final String since = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');

        Session(String token, String mobile) {
            this.token = token;
            this.mobile = mobile;
        }

        boolean isParent() {
            return !parentId.isEmpty() && staffId.isEmpty();
        }

        /** The id the current role acts under: the staff id, else the parent id. */
        String userId() {
            return staffId.isEmpty() ? parentId : staffId;
        }
    }

    final Map<String, Map<String, JsonObject>> tables = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Map<String, Integer> smsVerified = new ConcurrentHashMap<>();
    final Map<String, Blob> blobs = new ConcurrentHashMap<>();
    /** Multipart uploads in progress: upload id to its parts by number (sorted, written by parallel part requests). */
    final Map<String, java.util.concurrent.ConcurrentSkipListMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    final JsonObject settings = new JsonObject();
    private final AtomicLong ids = new AtomicLong(100000);

    static Store seeded() {
        Store s = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/stubs/server/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json missing");
            JsonReader reader = new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            reader.setLenient(true);
            JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    for (JsonElement row : e.getValue().getAsJsonArray()) s.insert(e.getKey(), row.getAsJsonObject());
                } else {
                    s.settings.add(e.getKey(), e.getValue());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return s;
    }

    String nextId() {
        return Long.toString(ids.incrementAndGet());
    }

    static long now() {
        return System.currentTimeMillis();
    }

    synchronized Map<String, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Adds a row under the value of its first field. */
    synchronized JsonObject insert(String table, JsonObject row) {
        String key = row.entrySet().iterator().next().getValue().getAsString();
        table(table).put(key, row);
        return row;
    }

    synchronized JsonObject get(String table, String id) {
        return id == null ? null : table(table).get(id);
    }

    /** The row, or 404 with the app's error body. */
    JsonObject need(String table, String id) {
        JsonObject row = get(table, id);
        if (row == null) throw ApiServer.notFound(table + " " + id + " not found");
        return row;
    }

    synchronized JsonObject remove(String table, String id) {
        JsonObject row = table(table).remove(id);
        if (row == null) throw ApiServer.notFound(table + " " + id + " not found");
        return row;
    }

    synchronized List<JsonObject> rows(String table) {
        return new ArrayList<>(table(table).values());
    }

    List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) if (value != null && value.equals(str(row, field))) out.add(row);
        return out;
    }

    JsonObject first(String table, String field, String value) {
        List<JsonObject> l = where(table, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    String saveBlob(Blob blob) {
        String key = nextId() + "/" + blob.name.replaceAll("[^\\w.-]", "_");
        blobs.put(key, blob);
        return key;
    }

    static String str(JsonObject o, String field) {
        if (o == null) return null;
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray array(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(field, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) if (!e.isJsonNull() && e.getAsString().equals(value)) return true;
        return false;
    }
}
