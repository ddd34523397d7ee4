/*
 * Robolectric shadows that swap the native storage of React Native's readable and writable maps
 * and arrays for a Java LinkedHashMap or ArrayList held in each shadow instance. The put and push
 * shadows store values in that collection, and the import shadows hand them back as parallel
 * arrays of keys, values and types. Each writable shadow extends its readable shadow, so what a
 * writer stores is what the import methods return. Every int and long is widened to a Double, so
 * typeOf reports Number for all numeric values.
 */
package com.renvivo.app.app.react;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadows: React Native keeps the maps and arrays it hands JS (Arguments.createMap()/createArray(), WritableNativeMap/Array)
 * in its native library, which can't load on the JVM; here their native half is a Java list or map, read by their own Java code.
 * Use with SoLoader.setInTestMode() (their static start loads the library).
 */
public class ShadowNativeMaps {
    /**
     * Gives the ReadableType that the import methods report for a stored value. The checks run in
     * order, and anything not matched earlier is reported as Array, which covers arrays stored by
     * putNativeArray. For example, putInt(key, 5) stores 5.0, which is a Number.
     */
    static ReadableType typeOf(Object value) {
        if (value == null) return ReadableType.Null;
        if (value instanceof Boolean) return ReadableType.Boolean;
        if (value instanceof Number) return ReadableType.Number;
        if (value instanceof String) return ReadableType.String;
        return value instanceof ReadableMap ? ReadableType.Map : ReadableType.Array;
    }

    @Implements(ReadableNativeMap.class)
    public static class ReadableMapShadow {
        /**
         * Insertion order keeps index i the same across importKeys, importValues and importTypes,
         * even though each walks the map separately. A key put a second time keeps its first place
         * and takes the new value.
         */
        final Map<String, Object> values = new LinkedHashMap<>();

        @Implementation
        protected String[] importKeys() {
            return values.keySet().toArray(new String[0]);
        }

        @Implementation
        protected Object[] importValues() {
            return values.values().toArray();
        }

        @Implementation
        protected Object[] importTypes() {
            // The types come from the same iteration order as importValues, so the type at index i
            // describes the value at index i.
            return values.values().stream().map(ShadowNativeMaps::typeOf).toArray();
        }
    }

    @Implements(WritableNativeMap.class)
    public static class WritableMapShadow extends ReadableMapShadow {
        @Implementation
        protected void putBoolean(String key, boolean value) {
            values.put(key, value);
        }

        @Implementation
        protected void putDouble(String key, double value) {
            values.put(key, value);
        }

        @Implementation
        protected void putInt(String key, int value) {
            // Widening to double lets ints read back like putDouble values. A long above 2^53
            // loses precision here: for example, 2^53 + 1 is stored as 2^53.
            values.put(key, (double) value);
        }

        @Implementation
        protected void putLong(String key, long value) {
            values.put(key, (double) value);
        }

        @Implementation
        protected void putNull(String key) {
            // The key stays in the map with a null value, so importKeys still lists it and typeOf
            // reports Null.
            values.put(key, null);
        }

        @Implementation
        protected void putString(String key, String value) {
            values.put(key, value);
        }

        @Implementation
        protected void putNativeMap(String key, ReadableNativeMap value) {
            // The given map object itself is stored, and typeOf reports it as Map.
            values.put(key, value);
        }

        @Implementation
        protected void putNativeArray(String key, ReadableNativeArray value) {
            values.put(key, value);
        }
    }

    @Implements(ReadableNativeArray.class)
    public static class ReadableArrayShadow {
        /**
         * Kept in push order. Both importArray and importTypeArray read this one list.
         */
        final List<Object> values = new ArrayList<>();

        @Implementation
        protected Object[] importArray() {
            return values.toArray();
        }

        @Implementation
        protected Object[] importTypeArray() {
            return values.stream().map(ShadowNativeMaps::typeOf).toArray();
        }
    }

    @Implements(WritableNativeArray.class)
    public static class WritableArrayShadow extends ReadableArrayShadow {
        @Implementation
        protected void pushNull() {
            values.add(null);
        }

        @Implementation
        protected void pushBoolean(boolean value) {
            values.add(value);
        }

        @Implementation
        protected void pushDouble(double value) {
            values.add(value);
        }

        @Implementation
        protected void pushInt(int value) {
            // Widened to double for the same reason as putInt in the map shadow.
            values.add((double) value);
        }

        @Implementation
        protected void pushLong(long value) {
            values.add((double) value);
        }

        @Implementation
        protected void pushString(String value) {
            values.add(value);
        }

        @Implementation
        protected void pushNativeArray(ReadableNativeArray value) {
            values.add(value);
        }

        @Implementation
        protected void pushNativeMap(ReadableNativeMap value) {
            values.add(value);
        }
    }
}
