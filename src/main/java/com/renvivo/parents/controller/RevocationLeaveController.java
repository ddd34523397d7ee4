/*
 * Copies leaveid and state from the map in param[0] into JSON, URL-encodes it as UTF-8 and sends
 * it to revocationleave with the flag false.
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class RevocationLeaveController extends BaseController {
    @Override
    public void contentRequest(int requestId, Object... param) {
        super.contentRequest(requestId, param);

        HashMap<String, Object> map = (HashMap<String, Object>) param[0];
        JSONObject jsonObject = new JSONObject();

        try {
            // A key missing from the map gives null, and org.json drops a key that is put with a
            // null value, so the body then lacks that field.
            jsonObject.put("leaveid", map.get("leaveid"));
            jsonObject.put("state", map.get("state"));

            String jsonString = URLEncoder.encode(jsonObject.toString(), "UTF-8");
            send(getUrl("revocationleave"), jsonString, false, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
