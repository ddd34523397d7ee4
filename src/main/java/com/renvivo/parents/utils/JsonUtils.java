/*
 * Reads values from an org.json JSONObject without failing on absent keys. Every getter first
 * checks isHasAndNoNull. When the key is missing or holds JSON null, it returns null for objects
 * and arrays, or else a default: 0, false or an empty string unless one is passed. Present values
 * still go through the typed JSONObject getters, so a value that cannot be converted, such as
 * "abc" read with getInt, still throws JSONException.
 */
package com.renvivo.parents.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static Object get(JSONObject jsonObject, String key) throws JSONException {
        // Returns the raw stored value, so its runtime type depends on what the JSON held.
        return isHasAndNoNull(jsonObject, key) ? jsonObject.get(key) : null;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key) throws JSONException {
        return isHasAndNoNull(jsonObject, key) ? jsonObject.getJSONObject(key) : null;
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key) throws JSONException {
        return isHasAndNoNull(jsonObject, key) ? jsonObject.getJSONArray(key) : null;
    }

    public static double getDouble(JSONObject jsonObject, String key) throws JSONException {
        // Each two-argument form delegates with that type's neutral default.
        return getDouble(jsonObject, key, 0);
    }

    public static double getDouble(JSONObject jsonObject, String key, double defaultValue) throws JSONException {
        return isHasAndNoNull(jsonObject, key) ? jsonObject.getDouble(key) : defaultValue;
    }

    public static boolean getBoolean(JSONObject jsonObject, String key) throws JSONException {
        return getBoolean(jsonObject, key, false);
    }

    public static boolean getBoolean(JSONObject jsonObject, String key, boolean defaultValue) throws JSONException {
        return isHasAndNoNull(jsonObject, key) ? jsonObject.getBoolean(key) : defaultValue;
    }

    public static long getLong(JSONObject jsonObject, String key) throws JSONException {
        return getLong(jsonObject, key, 0);
    }

    public static long getLong(JSONObject jsonObject, String key, long defaultValue) throws JSONException {
        return isHasAndNoNull(jsonObject, key) ? jsonObject.getLong(key) : defaultValue;
    }

    public static String getString(JSONObject jsonObject, String key) throws JSONException {
        return getString(jsonObject, key, "");
    }

    public static String getString(JSONObject jsonObject, String key, String defaultValue) throws JSONException {
        return isHasAndNoNull(jsonObject, key) ? jsonObject.getString(key) : defaultValue;
    }

    public static int getInt(JSONObject jsonObject, String key) throws JSONException {
        return getInt(jsonObject, key, 0);
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue) throws JSONException {
        return isHasAndNoNull(jsonObject, key) ? jsonObject.getInt(key) : defaultValue;
    }
    public static boolean isHasAndNoNull(JSONObject jsonObject, String key) {
        // A key mapped to JSON null counts as absent, so {"n":null} read with getInt returns the
        // default; a null jsonObject throws NullPointerException.
        return jsonObject.has(key) && !jsonObject.isNull(key);
    }

}
