/*
 * Searches group chats by name and role: the two arguments go into a JSON object, which is
 * URL-encoded as UTF-8 text and posted.
 */
package com.renvivo.parents.controller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSearchController extends BaseController {
	// 群聊搜索
	
	@Override
	public void contentRequest(int requestCode, Object... params) {
		try {
			JSONObject json = new JSONObject();
			json.put("searchname", params[0] + "");
			json.put("roleid", params[1] + "");
			try {
				// The whole JSON text is encoded, so the posted body is the percent-encoded string
				// rather than raw JSON.
				String encode = URLEncoder.encode(json.toString(),
						"UTF-8");
				post(getUrl("openim_findstudentgroup"), encode, requestCode);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
