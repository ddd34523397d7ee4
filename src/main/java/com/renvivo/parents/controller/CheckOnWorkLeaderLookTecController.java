/*
 * Sends a JSON body holding the attendance day and user id, both taken from the first two
 * arguments and turned into strings, to the teacher one-day attendance endpoint.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckOnWorkLeaderLookTecController extends BaseController {
    @Override
    public void contentRequest(int requestCode, Object... args) {
        JSONObject json = new JSONObject();
        try {
            json.put("attendday", "" + args[0]);
            json.put("userid", "" + args[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(getUrl("openattend_getteacheronedayattends"), json, false, requestCode);
    }
}
