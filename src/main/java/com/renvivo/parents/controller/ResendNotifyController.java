/*
 * Sends the notification id from param[0], as text, in a parameter map to the repush address.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class ResendNotifyController extends BaseController {
    @Override
    public void contentRequest(int requestId, Object... param) {
        HashMap<String, Object> pairs = new HashMap<String, Object>();
        pairs.put("notifyid", param[0] + "");
        send(getUrl("repush"), pairs, requestId);
    }
}
