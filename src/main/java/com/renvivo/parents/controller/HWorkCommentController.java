/*
 * Posts a reply to a homework: reads homeworkid, fcommentid and content from a map given as the
 * first argument and sends them as JSON.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HWorkCommentController extends BaseController {
	// 家庭作业回复
	@Override
	public void contentRequest(int requestCode, Object... params) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) params[0];

		JSONObject json = new JSONObject();
		try {
			// homeworkid fcommentid content
			json.put("homeworkid",  map.get("homeworkid"));
			json.put("fcommentid",  map.get("fcommentid"));
			json.put("content",  map.get("content"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sent even if building the JSON failed; a missing map key yields null, and JSONObject.put
		// with null leaves that key out.
		send(mConfig.getUrl("opennewhomework_addcomment"), json, false,
				requestCode);
	}
}
