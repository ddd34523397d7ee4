/*
 * Sends push and comment settings to setactionstate and picks the body layout by whether the
 * stored config reports a director.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.RenvivoAppction;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * @ClassName: SetDynamicSwitchStateController
 * @Description: 设置推送的Controller
 */
public class SetDynamicSwitchStateController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        JSONObject pairs = new JSONObject();
        try {
            // Directors pass four arguments: dynamicstate, commentstate, is_zanpush and
            // is_commentpush. Others pass only the two push flags in param[0] and param[1], so the
            // same position means a different field depending on the role.
            if (RenvivoAppction.getDataInitConfig().isDirector()) {
                pairs.put("dynamicstate", param[0] + "");
                pairs.put("commentstate", param[1] + "");
                pairs.put("is_zanpush", param[2] + "");
                pairs.put("is_commentpush", param[3] + "");
            } else {
                pairs.put("is_zanpush", param[0] + "");
                pairs.put("is_commentpush", param[1] + "");
            }
            // The JSON text is URL-encoded as UTF-8. Too few arguments throw
            // ArrayIndexOutOfBoundsException, which is caught below, and nothing is sent.
            mHttpRequest.sendRequest(getUrl("setactionstate"), URLEncoder.encode(pairs.toString(), "UTF-8"), false, requestId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
