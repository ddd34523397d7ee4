/*
 * Posts an item id and its iscollecte value, both converted to text from param[0] and param[1], to
 * setcollect; a JSON error is printed and the post is skipped.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SetCollectController
 * @Description: 设置收藏的controller
 */
public class SetCollectController extends BaseController {
    @Override
    public void contentRequest(int requestId, Object... param) {

        try {
            JSONObject pairs = new JSONObject();
            pairs.put("id", param[0] + "");
            pairs.put("iscollecte", param[1] + "");

            post(getUrl("setcollect"), pairs, requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
