/*
 * Sends a JSON body to opennewhomework_gethandhomeworks with id from args[0] and a fixed window of
 * start 0 and count 100, after the base call.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长获取作业列表
 */

public class GetPHWorkController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		JSONObject params = new JSONObject();

		try {
			params.put("id", args[0]);
			// Paging is hard-coded, so callers cannot ask for items beyond the first 100.
			params.put("start", "0");
			params.put("count", "100");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(getUrl("opennewhomework_gethandhomeworks"), params, false,
				requestCode);
	}
}
