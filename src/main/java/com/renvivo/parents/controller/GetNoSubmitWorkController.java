/*
 * Sends the homework id from args[0] in a JSON body to opennewhomework_getunhanduser, after the
 * base call.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拿到所有未交作业列表
 */

public class GetNoSubmitWorkController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		JSONObject params = new JSONObject();
		try {
			params.put("homeworkid", args[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This call sits outside the try, so the request still goes out even if the put failed.
		send(getUrl("opennewhomework_getunhanduser"), params, requestCode);
	}
}
