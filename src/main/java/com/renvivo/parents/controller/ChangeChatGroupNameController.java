/*
 * Renames a chat group by posting "groupId" from datas[0] and "newName" from datas[1], URL-encoded
 * as UTF-8.
 */
package com.renvivo.parents.controller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改聊天群组的名字
 * 
 */
public class ChangeChatGroupNameController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... datas) {
		try {
			JSONObject body = new JSONObject();
			body.put("groupId", "" + datas[0]);
			// The name is URL-encoded inside the JSON, so "a b" is sent as "a+b" and non-ASCII
			// characters become %XX sequences.
			body.put("newName",
					URLEncoder.encode("" + datas[1], "UTF-8"));
			post(getUrl("im_modifyname"), body, requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
