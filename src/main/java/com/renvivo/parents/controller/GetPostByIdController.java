/*
 * Posts one id, taken from args[0] as a string, to getpostbyid in a JSON body; a JSONException
 * from put skips the post and prints the trace.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPostByIdController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        try {
            JSONObject params = new JSONObject();
            params.put("id", args[0] + "");
            post(getUrl("getpostbyid"), params, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
