/*
 * Sends a polling_call request to the API_SERVER address for every request type, after the base
 * handling.
 */
package com.renvivo.parents.controller;

public class YxImHeartbeatController  extends BaseController {

    public YxImHeartbeatController() {
    }

    @Override
    public void contentRequest(int type, Object... obj) {

        super.contentRequest(type, obj);
        String urlStr = getUrl("API_SERVER", "polling_call");
        send(urlStr, type);
    }
}
