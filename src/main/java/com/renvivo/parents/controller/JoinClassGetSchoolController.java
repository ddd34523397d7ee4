/*
 * Searches schools by name with paging, posting schoolname plus start and count as JSON numbers.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入班级
 */
public class JoinClassGetSchoolController extends BaseController {
    @Override
    public void contentRequest(int requestCode, Object... params) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("schoolname", params[0]+"");
            // start and count are parsed from their text, so a value like "10" works, but
            // non-numeric input throws NumberFormatException, which is not caught here.
            obj.put("start", Integer.parseInt(params[1]+""));
            obj.put("count", Integer.parseInt(params[2]+""));
            post(getUrl(Contants.URL_JOIN_CLASS_GETSCHOOLS), obj, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
