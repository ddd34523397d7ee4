// Stand-in for the TopOn (AnyThink) ad SDK (not served)'s React Native plugin: a helper that works for one JS module
// (its activity, its events, the main thread).
package com.anythink.reactnativejs.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.reactnativejs.AnythinkReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public abstract class BaseHelper {
    private final AnythinkReactContextBaseJavaModule module;

    public BaseHelper(AnythinkReactContextBaseJavaModule module) {
        this.module = module;
    }

    public Activity getActivity() {
        return module.getActivity();
    }

    public void sendEvent(String eventName, WritableMap params) {
        module.sendEvent(eventName, params);
    }

    public void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Puts each key of the JSON settings into the ad's local extras. */
    public void fillMapFromJsonObject(Map<String, Object> map, JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObject.opt(key));
        }
    }
}
