/*
 * Turns each call from the editor page into one typed listener call: params is parsed as a JSON
 * object, then callbackId picks the listener method and the shape it gets (a map of booleans or
 * strings, a length, a link). Unknown callback ids are ignored.
 */
package com.renvivo.parents.view.edit;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The editor page's window.nativeCallbackHandler: the page calls executeCallback(type, json) and
 * the call goes on to the listener (on the WebView's JavaScript thread).
 */
public class JsCallbackReceiver {
    private final OnJsEditorStateChangedListener mListener;

    public JsCallbackReceiver(OnJsEditorStateChangedListener listener) {
        mListener = listener;
    }

    @JavascriptInterface
    public void executeCallback(String callbackId, String params) {
        JSONObject json;
        try {
            // A null or empty params becomes an empty object, so callbacks without data still
            // reach the listener; malformed JSON is logged and the call dropped.
            json = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        switch (callbackId) {
            case "callback-dom-loaded":
                mListener.onDomLoaded();
                break;
            case "callback-selection-style":
                Map<String, Boolean> styles = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optBoolean gives false for any value that is neither a boolean nor the text
                    // true or false, e.g. {"bold":true,"size":3} yields bold=true, size=false.
                    styles.put(key, json.optBoolean(key));
                }
                mListener.onSelectionStyleChanged(styles);
                break;
            case "callback-selection-changed":
                mListener.onSelectionChanged(toStringMap(json));
                break;
            case "callback-response-string":
                mListener.onGetHtmlResponse(toStringMap(json));
                break;
            case "callback-input":
                // A missing or non-numeric length arrives as 0.
                mListener.onTextInput(json.optInt("length"));
                break;
            case "callback-link-tap":
                // A missing url or title arrives as an empty string.
                mListener.onLinkTapped(json.optString("url"), json.optString("title"));
                break;
            case "callback-paste":
                mListener.onPaste();
                break;
        }
    }

    private static Map<String, String> toStringMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns every value into text, so a number 3 arrives as "3".
            map.put(key, json.optString(key));
        }
        return map;
    }
}
