/*
 * Posts a type, an id and an isshield flag to setcheckstate.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SetCheckStateController
 * @Description: 启用/禁用接口的controller
 */
public class SetCheckStateController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        JSONObject pairs = new JSONObject();
        try {
            // param[0] and param[2] must be Integers, because any other type throws
            // ClassCastException, which the JSONException catch does not handle. The id is
            // converted to text.
            pairs.put("type", ((Integer) param[0]).intValue());
            pairs.put("id", param[1] + "");
            pairs.put("isshield", ((Integer) param[2]).intValue());

            post(getUrl("setcheckstate"), pairs, requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
