/*
 * Posts a reply as id plus content, taken from params[0] and params[1] as text, to the
 * post_addreply endpoint.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class PostAddReplyController extends BaseController {

	@Override
	public void contentRequest(int reqCode, Object... params) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("id", params[0] + "");
			obj.put("content", params[1] + "");// 回复内容
			post(getUrl("post_addreply"), obj, reqCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
