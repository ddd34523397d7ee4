/*
 * Sends a list query to openbook_getbooklist with type, start and count, each turned into a string
 * and URL-encoded with the default charset.
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业百科列表
 */
public class AddController extends BaseController {
    public AddController() {

    }

    @Override
    public void contentRequest(int requestId, Object... params) {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("type", URLEncoder.encode(params[0] + ""));
            jsonobj.put("start", URLEncoder.encode(params[1] + ""));
            jsonobj.put("count", URLEncoder.encode(params[2] + ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even after a JSONException, so the object may carry only the keys put before
        // the failure.
        send(getUrl("openbook_getbooklist"), jsonobj, false, requestId);
    }
}
