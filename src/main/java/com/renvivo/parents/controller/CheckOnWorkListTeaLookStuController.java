/*
 * Sends a JSON body of class id, start day, end day, weekday and user id, taken in that order from
 * five arguments, to the student one-day attendance endpoint. A JSONException is printed and the
 * request still goes out.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckOnWorkListTeaLookStuController extends BaseController {
    @Override
    public void contentRequest(int requestCode, Object... args) {
        JSONObject json = new JSONObject();
        try {
            json.put("classid", "" + args[0]);
            json.put("startday", "" + args[1]);
            json.put("endday", "" + args[2]);
            json.put("weekday", "" + args[3]);
            json.put("userid", "" + args[4]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(getUrl("openattend_getstuonedayattend"), json, false, requestCode);
    }
}
