/*
 * After the base call, posts a bus id and a date, from args[0] and args[1] as strings, to
 * getbusonedayattend.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校车请求某一天的考勤
 * 
 */
public class GetSchoolBusAttendController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		try {
			JSONObject params = new JSONObject();
			params.put("id", args[0] + "");
			params.put("date", args[1] + "");

			// Reached only if both puts succeed; a JSONException skips the post.
			post(getUrl("getbusonedayattend"), params, requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
