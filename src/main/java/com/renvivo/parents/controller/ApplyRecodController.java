/*
 * Requests one page of visit records from openbook_getvisitlist, with the params as record id,
 * start offset and count, put into JSON without conversion.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取申请回访记录列表
 */
public class ApplyRecodController extends BaseController {
    public ApplyRecodController() {
    }

    @Override
    public void contentRequest(int requestId, Object... params) {
        super.contentRequest(requestId, params);
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("id", params[0]);
            jsonobj.put("start", params[1]);
            jsonobj.put("count", params[2]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is printed and the request still goes out with the keys set so far.
        send(getUrl("openbook_getvisitlist"), jsonobj, false, requestId);
    }
}
