/*
 * Hands a caller-built JSONObject from objs[0] straight to the HTTP request object, with no
 * encoding step, for the news-publish endpoint.
 */
package com.renvivo.parents.controller;

import org.json.JSONObject;

/**
 * 发布信息的controller
 * **/
public class PublishNewsController extends BaseController{

    @Override
    public void contentRequest(int what, Object... objs) {
        super.contentRequest(what, objs);
        JSONObject jsonObject = (JSONObject) objs[0];
        mHttpRequest.sendRequest(getUrl("opennews_publishnews"),jsonObject,false,what);
    }
}
