/*
 * Posts id and content, both taken from params as text, to post_addcomment; a JSON error is
 * printed and nothing is posted.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class PostAddCommentController extends BaseController {
	@Override
	public void contentRequest(int reqCode, Object... params) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("id", params[0] + "");
			obj.put("content", params[1] + "");
			post(getUrl("post_addcomment"), obj, reqCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
