/*
 * Sends a search name and class ids, taken as text from param[0] and param[1], to the
 * searchbabyactivation address.
 */
package com.renvivo.parents.controller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 设备激活搜索接口
 */
public class ReportSearchController extends BaseController {

    @Override
    public void contentRequest(int requestId, Object... param) {
        try {
            JSONObject pairs = new JSONObject();
            pairs.put("searchname", param[0] + "");
            pairs.put("classids", param[1] + "");

            try {
                // The JSON text is URL-encoded as UTF-8 before posting, unlike the controllers
                // that post the JSONObject itself. An encoding failure is printed and nothing is
                // posted.
                post(getUrl("searchbabyactivation"), URLEncoder.encode(pairs.toString(), "UTF-8"), requestId);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
