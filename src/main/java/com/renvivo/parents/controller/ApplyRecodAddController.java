/*
 * Sends a visit record to openbook_addvisit as a JSON object of record id and content, taken from
 * params[0] and params[1] without conversion.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加回访
 */
public class ApplyRecodAddController extends BaseController {
    public ApplyRecodAddController() {
    }

    @Override
    public void contentRequest(int requestId, Object... params) {
        super.contentRequest(requestId, params);
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("id", params[0]);
            jsonobj.put("content", params[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is sent even if a put failed.
        send(getUrl("openbook_addvisit"), jsonobj, false, requestId);
    }
}
