/*
 * Deletes a homework comment by the commentid taken from a map passed as the first argument.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除家庭作业评论
 **/
public class HWorkCommentDeleteController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... params) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) params[0];
		JSONObject json = new JSONObject();
		try {
			json.put("commentid", map.get("commentid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request still goes out if put failed; a map without commentid sends an empty JSON
		// object.
		send(mConfig.getUrl("opennewhomework_deletecomment"), json, false,
				requestCode);
	}
}
