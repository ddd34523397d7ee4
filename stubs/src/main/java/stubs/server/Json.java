// Stand-in for the app's API server: builds the JSON answers (objects, and the list envelope BaseResult reads).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

final class Json {
    private Json() {
    }

    /** An object from name/value pairs; values are JsonElements, Strings, Numbers, Booleans or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, null);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** The list envelope of BaseResult: {"data": [...], "total": n, "nextCursor": id-of-last-or-""}. */
    static JsonObject list(List<? extends JsonElement> items, long total, String nextCursor) {
        return obj("data", arr(items), "total", total, "nextCursor", nextCursor == null ? "" : nextCursor);
    }

    static JsonObject list(List<? extends JsonElement> items) {
        return list(items, items.size(), "");
    }

    /** One page (from 1) of a list. */
    static JsonObject page(List<? extends JsonElement> all, int page, int perPage) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        List<? extends JsonElement> slice = from >= to ? List.of() : all.subList(from, to);
        return list(slice, all.size(), to < all.size() ? String.valueOf(page + 1) : "");
    }

    /** The items after the one whose idField equals lastId (all when lastId is empty), at most perPage. */
    static JsonObject after(List<JsonObject> all, String idField, String lastId, int perPage) {
        int from = 0;
        if (lastId != null && !lastId.isEmpty() && !lastId.equals("0")) {
            for (int i = 0; i < all.size(); i++) {
                if (lastId.equals(Store.str(all.get(i), idField))) {
                    from = i + 1;
                    break;
                }
            }
        }
        int to = Math.min(all.size(), from + perPage);
        List<JsonObject> slice = from >= to ? List.of() : all.subList(from, to);
        String cursor = to < all.size() && !slice.isEmpty() ? Store.str(slice.get(slice.size() - 1), idField) : "";
        return list(slice, all.size(), cursor);
    }

    static JsonObject copy(JsonObject o, String... fields) {
        JsonObject c = new JsonObject();
        for (String f : fields) if (o.has(f)) c.add(f, o.get(f));
        return c;
    }
}
