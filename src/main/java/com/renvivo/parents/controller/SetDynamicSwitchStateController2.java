/*
 * Sends only the is_zanpush and is_commentpush flags from param[0] and param[1] to setactionstate,
 * URL-encoding the JSON text as UTF-8; any exception is printed and nothing is sent.
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * @ClassName: SetDynamicSwitchStateController2
 * @Description: 设置推送的Controller
 */
public class SetDynamicSwitchStateController2 extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        JSONObject pairs = new JSONObject();
        try {
            pairs.put("is_zanpush", param[0] + "");
            pairs.put("is_commentpush", param[1] + "");
            mHttpRequest.sendRequest(getUrl("setactionstate"), URLEncoder.encode(pairs.toString(), "UTF-8"), false, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
