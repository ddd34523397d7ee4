// Stand-in for the NetEase IM UIKit: opens the page registered under a path, with its params as intent extras.
package com.netease.yunxin.kit.corekit.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class XKitRouter {
    private static final Map<String, Class<?>> routes = new HashMap<>();

    public static void registerRouter(String path, Class<?> page) {
        routes.put(path, page);
    }

    public static Class<?> getRouter(String path) {
        return routes.get(path);
    }

    public static Navigator withKey(String path) {
        return new Navigator(path);
    }

    public static class Navigator {
        private final String path;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private Context context;

        Navigator(String path) {
            this.path = path;
        }

        public Navigator withParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Navigator withContext(Context context) {
            this.context = context;
            return this;
        }

        /** False when nothing is registered under the path. */
        public boolean navigate() {
            Class<?> page = routes.get(path);
            if (page == null || context == null) {
                Log.w("XKitRouter", "no page for " + path);
                return false;
            }
            Intent intent = new Intent(context, page);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                Object v = e.getValue();
                if (v instanceof String) intent.putExtra(e.getKey(), (String) v);
                else if (v instanceof Integer) intent.putExtra(e.getKey(), (Integer) v);
                else if (v instanceof Long) intent.putExtra(e.getKey(), (Long) v);
                else if (v instanceof Boolean) intent.putExtra(e.getKey(), (Boolean) v);
                else if (v instanceof Parcelable) intent.putExtra(e.getKey(), (Parcelable) v);
                else if (v instanceof Serializable) intent.putExtra(e.getKey(), (Serializable) v);
            }
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
    }
}
