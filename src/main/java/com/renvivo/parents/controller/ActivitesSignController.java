/*
 * Builds an activity sign-up form map from six positional params and sends it to activites_sign.
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 活动报名
 */
public class ActivitesSignController extends BaseController {


    public ActivitesSignController() {
    }

    @Override
    public void contentRequest(int requestId, Object... params) {
        HashMap map = new HashMap<>();
        // Each value is turned into a string and then URL-encoded with the platform default
        // charset, in the order activity, student, child name, parent id, parent name, parent
        // phone.
        map.put("activityid", URLEncoder.encode(params[0] + ""));
        map.put("studentid", URLEncoder.encode(params[1] + ""));
        map.put("childname", URLEncoder.encode(params[2] + ""));
        map.put("parentid", URLEncoder.encode(params[3] + ""));
        map.put("parentname", URLEncoder.encode(params[4] + ""));
        map.put("parenttel", URLEncoder.encode(params[5] + ""));
        send(getUrl("activites_sign"), map, requestId);
    }
}
