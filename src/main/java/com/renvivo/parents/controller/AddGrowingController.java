/*
 * Sends the prebuilt JSON string in params[0] to opentrail_createtrail after the base
 * contentRequest has run.
 */
package com.renvivo.parents.controller;

/**
 * 创建轨迹
 */
public class AddGrowingController extends BaseController {
    public AddGrowingController() {
    }

    public void contentRequest(int requestId, Object... params) {
        super.contentRequest(requestId, params);

        String json = (String) params[0];
        send(getUrl("opentrail_createtrail"), json, false, requestId);
    }
}
