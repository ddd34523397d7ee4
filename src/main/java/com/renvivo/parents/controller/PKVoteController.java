/*
 * Posts id and flag, read from params[0] and params[1] as text, to the votepk endpoint; a JSON
 * error is printed and nothing is posted.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class PKVoteController extends BaseController {
    @Override
    public void contentRequest(int reqCode, Object... params) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", params[0] + "");
            obj.put("flag", params[1] + "");
            post(getUrl("votepk"), obj, reqCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
