/*
 * Collects every non-empty param into a JSON array and sends the array's UTF-8 URL-encoded text to
 * addpickimage.
 */
package com.renvivo.parents.controller;

import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONArray;

/**
 * 代接人
 */
public class AddPickPeopleController extends BaseController {
    public AddPickPeopleController() {
    }

    @Override
    public void contentRequest(int requestId, Object... params) {
        JSONArray array = new JSONArray();
        String jsonstr = null;
        try {
            for (int i = 0; i < params.length; i++) {
                // Concatenation turns null into the text null, so a null param passes this check,
                // and only empty strings are dropped.
                if (!TextUtils.isEmpty(params[i] + "")) {
                    array.put(params[i]);
                }
            }
            jsonstr = array.toString();
            mHttpRequest.sendRequest(getUrl("addpickimage"), URLEncoder.encode(jsonstr, "UTF-8"), false, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
