package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 新的通知审核
 */
public class NewSetCheckStateController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... params) {
        // params[0] must be a String id. Code 996 passes and 997 shields; any other code sends
        // nothing.
        String reportID = (String) params[0];
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", reportID);
        if (requestCode == 996) {
            get(getUrl("setcheckstate_pass"), map, requestCode);
        } else if (requestCode == 997) {
            get(getUrl("setcheckstate_shield"), map, requestCode);
        }
    }
}
