/*
 * Builds the activity-list query map, with params[0] as the start offset and params[1] as the
 * class id, and a page size fixed at 20.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 获取活动列表
 */
public class ActivitesListController extends BaseController {

    public ActivitesListController() {
    }

    @Override
    public void contentRequest(int requestId, Object... params) {
        HashMap map = new HashMap<>();
        map.put("start", params[0] + "");
        map.put("classid", params[1] + "");
        map.put("count", "20");
        send(getUrl("openactivity_getactivitylist"), map, requestId);
    }

}
