/*
 * Posts a paged query to getcommentsbyfourm, where id, start and count come from args[0], args[1]
 * and args[2] as strings.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPostCommentController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		try {
			JSONObject params = new JSONObject();
			params.put("id", args[0] + "");// 贴子ID
			params.put("start", args[1] + "");
			params.put("count", args[2] + "");
			post(getUrl("getcommentsbyfourm"), params, requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
