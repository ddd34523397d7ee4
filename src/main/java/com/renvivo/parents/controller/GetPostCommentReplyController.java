/*
 * Posts a paged query to post_getcommentsreply, with id, start and count from the first three
 * arguments as strings; fewer arguments throw ArrayIndexOutOfBoundsException, which the
 * JSONException catch does not stop.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPostCommentReplyController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... args) {
        try {
            JSONObject params = new JSONObject();
            params.put("id", args[0] + "");// 评论ID
            params.put("start", args[1] + "");
            params.put("count", args[2] + "");
            post(getUrl("post_getcommentsreply"), params, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
