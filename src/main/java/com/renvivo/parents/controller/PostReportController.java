/*
 * Posts a report made of type, objectid and report text, taken from params[0] to params[2], to the
 * post_report endpoint.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报
 */
public class PostReportController extends BaseController {

	@Override
	public void contentRequest(int reqCode, Object... params) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("type", params[0] + "");
			obj.put("objectid", params[1] + "");// 举报对象；评论id;文章Id
			obj.put("report", params[2] + "");// 举报内容
			post(getUrl("post_report"), obj, reqCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
