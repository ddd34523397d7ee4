/*
 * Sets a report's check state by id: the request code picks pass or shield, and any other code
 * sends nothing.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import java.util.HashMap;

/**
 * 新的通知审核
 */
public class NewSetCheckStateController extends BaseController {

    @Override
    public void contentRequest(int requestCode, Object... params) {
        // The first argument must be a String; it is put as the id query value.
        String reportID = (String) params[0];
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", reportID);
        if (requestCode == RenvivoMessage.SETCHECKSTATE_PASS) {
            get(getUrl("setcheckstate_pass"), map, requestCode);
        } else if (requestCode == RenvivoMessage.SETCHECKSTATE_SHIELD) {
            get(getUrl("setcheckstate_shield"), map, requestCode);
        }
    }
}
