/*
 * Sends a status change for a record to openbook_setstatus as a JSON object with id from params[0]
 * and type from params[1]; a JSONException is printed and the request is still sent.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplySetSateController extends BaseController {
    public ApplySetSateController() {
    }

    @Override
    public void contentRequest(int requestId, Object... params) {
        super.contentRequest(requestId, params);
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("id", params[0]);
            jsonobj.put("type", params[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(getUrl("openbook_setstatus"), jsonobj, false, requestId);
    }
}
