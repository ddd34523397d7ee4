/*
 * After the base call, sends a JSON body to opennewhomework_getpublishhomeworks with classid from
 * args[0], start from args[1] and a fixed count of 10.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教师获取作业列表
 */
public class GetTHWorkController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		JSONObject params = new JSONObject();

		try {
			// 参数1是班级id；参数2是开始
			params.put("classid", args[0]);
			params.put("start", args[1] + "");
			params.put("count", "10");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This call is outside the try, so it is sent even if a put failed.
		send(getUrl("opennewhomework_getpublishhomeworks"),
				params, false, requestCode);
	}

}
