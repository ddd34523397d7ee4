/*
 * Deletes a comment by sending the caller's parameter map from obj[0] unchanged to the
 * dynamic_comment_delete URL from mConfig.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 删除评论
 */
public class DynamicCommentDeleteController extends BaseController {
    @Override
    public void contentRequest(int key, Object... obj) {
        HashMap<String, String> hashMap = (HashMap<String, String>) obj[0];
        String url = mConfig.getUrl("dynamic_comment_delete");
        send(url, hashMap, key);
    }
}
