/*
 * Posts a JSON query for the classes of one school, whose id comes from the first argument as a
 * string.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取班级
 */
public class JoinClassGetClassesController extends BaseController {
    @Override
    public void contentRequest(int requestCode, Object... params) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("schoolid", params[0]+"");
            post(getUrl(Contants.URL_JOIN_CLASS_GETCLASSES), obj, requestCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
