/*
 * Deletes one homework by sending a JSON body whose homeworkid is obj[0] turned into text, with
 * the flag false.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除作业
 */
public class DelWorkController extends BaseController {

    @Override
    public void contentRequest(int key, Object... obj) {
        super.contentRequest(key, obj);
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only printed, and the request still goes out with whatever
            // the object holds.
            jsonObject.put("homeworkid", obj[0] + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(getUrl("opennewhomework_deletehomework"), jsonObject, false, key);
    }

}
