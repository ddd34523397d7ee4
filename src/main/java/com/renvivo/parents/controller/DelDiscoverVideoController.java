/*
 * Posts obj[0] as the body to a fixed delete address, rather than one looked up from the config.
 */
package com.renvivo.parents.controller;

/**
 * 删除讲座视频
 */
public class DelDiscoverVideoController extends BaseController{

    @Override
    public void contentRequest(int key, Object... obj) {
        String url = "https://api.app.example/content/istvdo/delete";
        String token = (String) obj[0];
        post(url ,token,key);
    }
    
}
