/*
 * Builds a JSON body with nick, key and an isleader flag from the three positional params and
 * sends it to the openuserattribute_pushtomonitoruser endpoint.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineController extends BaseController {
    @Override
    public void contentRequest(int reqCode, Object... params) {
        String nick = (String) params[0];
        String key = (String) params[1];
        // params[2] must be an Integer, or this cast throws; the value is sent as text, so 1
        // becomes "1".
        int isLeader = (int) params[2];
        JSONObject obj = new JSONObject();
        try {
            obj.put("nick", nick);
            obj.put("key", key);
            obj.put("isleader", isLeader + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a put failed, in which case the body holds only the fields added before the
        // error.
        send(getUrl("openuserattribute_pushtomonitoruser"), obj, false, reqCode);
    }
}
