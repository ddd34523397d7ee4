/*
 * Builds a list of month date strings and a sign_max_days string from a JSONObject.
 */
package com.renvivo.parents.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到记录
 */

public class SignInRecordingModel {
    public List<String> monthDateList =new ArrayList<>();
    public String sign_max_days;
    public SignInRecordingModel(JSONObject obj) {
        // JSONException is caught and printed, so the constructor never fails. Entries added
        // before the error stay in monthDateList, and sign_max_days stays null if the error comes
        // first. An absent key gives an empty list or an empty string.
        try {
            if (obj.has("month_date")) {//初始化月份签到数据
                JSONArray monthDateLists = obj.getJSONArray("month_date");
                for (int n = 0; n < monthDateLists.length(); n++) {
                    String objectStr = monthDateLists.getString(n);
                    monthDateList.add(objectStr);
                }
            }
            sign_max_days = (obj.has("sign_max_days") ? obj.getString("sign_max_days") : "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
