/*
 * Publishes a comment by sending the caller's parameter map from obj[0] unchanged to the
 * dynamic_comment URL from mConfig.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 发布评论
 */
public class DynamicCommentController extends BaseController {
    @Override
    public void contentRequest(int key, Object... obj) {
        HashMap<String, String> hashMap = (HashMap<String, String>) obj[0];
        String url = mConfig.getUrl("dynamic_comment");
        send(url, hashMap, key);
    }
}
