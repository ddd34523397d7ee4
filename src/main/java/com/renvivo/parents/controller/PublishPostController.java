/*
 * Posts a forum post: circle ID and title are stringified, the content is put as given, and the
 * JSON is URL-encoded before posting.
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 发帖
 */
public class PublishPostController extends BaseController {

    @Override
    public void contentRequest(int what, Object... objs) {
        try {
            JSONObject params = new JSONObject();
            params.put("circleid", "" + objs[0]);
            params.put("title", "" + objs[1]);
            // Content is not stringified, so a null content removes the key from the body rather
            // than sending "null".
            params.put("content", objs[2]);
            String code = URLEncoder.encode(params.toString(), "UTF-8");
            post(getUrl("post_publish"), code, what);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
