/*
 * Fetches a page of homework comments: id, start and count come from the first three arguments and
 * are sent as strings in JSON, even if building the JSON failed.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 得到家庭作业评论列表
 **/
public class HWorkGetCommentController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... params) {

		JSONObject json = new JSONObject();
		try {
			json.put("id", params[0] + "");
			json.put("start", params[1] + "");
			json.put("count", params[2] + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		send(getUrl("opennewhomework_getcomment"), json, false, requestCode);
	}
}
