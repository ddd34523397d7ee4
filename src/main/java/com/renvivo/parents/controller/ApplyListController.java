/*
 * Builds an application JSON object from six positional params and sends it to openschool_adduser.
 */
package com.renvivo.parents.controller;

import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加申请列表
 */
public class ApplyListController extends BaseController {
    public ApplyListController() {
    }

    @Override
    public void contentRequest(int requestId, Object... params) {
        JSONObject jsonobj = new JSONObject();
        try {
            // Role, name, phone and class ids are URL-encoded with the default charset.
            jsonobj.put("role", URLEncoder.encode(params[0] + ""));
            jsonobj.put("name", URLEncoder.encode(params[1] + ""));

            jsonobj.put("tel", URLEncoder.encode(params[2] + ""));
            jsonobj.put("classids", URLEncoder.encode(params[3] + ""));
            // Plus signs are stripped from the country code, so +86 becomes 86, and this value is
            // not URL-encoded.
            String s = params[4]+"";
            if (s.contains("+")){
                s = s.replace("+","");
            }
            jsonobj.put("country_code", s);

            String card = (String) params[5];
            // The card field is put only when params[5] is a non-empty string.
            if(!TextUtils.isEmpty(card)){
                jsonobj.put("card",card);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(getUrl("openschool_adduser"), jsonobj, false, requestId);
    }
}
