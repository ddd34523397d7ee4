/*
 * Posts type, id and iszan, taken in that order from params[0] to params[2], to the post_like
 * endpoint.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class PostLikeController extends BaseController {
	@Override
	public void contentRequest(int reqCode, Object... params) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("type", params[0] + "");
			obj.put("id", params[1] + "");
			obj.put("iszan", params[2] + "");
			post(getUrl("post_like"), obj, reqCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
