/*
 * Searches lectures by sending the query string prepared in obj[0] to the thread search URL, with
 * the flag false.
 */
package com.renvivo.parents.controller;

/**
 * @Desc 搜索讲座
 */
public class DiscoverySearchController extends BaseController {

    @Override
    public void contentRequest(int key, Object... obj) {
        super.contentRequest(key, obj);
        String str = (String) obj[0]; // 参数
        send(getUrl("v1_thread_search"), str, false, key);
    }

}
