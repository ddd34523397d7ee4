/*
 * Deletes the current dynamic by sending the caller's parameter map from obj[0] to the
 * dynamic_delete URL from mConfig.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 删除当前的动态
 */
public class DynamicDeleteController extends BaseController {
    @Override
    public void contentRequest(int key, Object... obj) {
        HashMap<String,String> hashmap = (HashMap<String,String>)obj[0];
        String url = mConfig.getUrl("dynamic_delete");
        send(url,hashmap,key);
    }
}
