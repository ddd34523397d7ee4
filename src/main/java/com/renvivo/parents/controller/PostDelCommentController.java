/*
 * Posts id and type from params[0] and params[1] to post_delcomment; null arguments become the
 * text "null" rather than throwing.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除评论
 */
public class PostDelCommentController extends BaseController {

	@Override
	public void contentRequest(int reqCode, Object... params) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("id", params[0] + "");// 动态Id
			obj.put("type", params[1] + "");
			post(getUrl("post_delcomment"), obj, reqCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
