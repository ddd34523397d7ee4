/*
 * Posts the task id from param[0], converted to text, to the RecordPullData address under the
 * API_SERVER key; a JSON error is printed and nothing is sent.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordPullDataController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        try {
            JSONObject pairs = new JSONObject();
            pairs.put("taskId", param[0] + "");

            post(getUrl("API_SERVER", "RecordPullData"), pairs, requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
