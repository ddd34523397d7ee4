/*
 * Requests im_alluser with a single groupId parameter.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * @Function : 获取群聊用户列表
 */
public class GetAddChatGroupListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		// A null args[0] is sent as "0" rather than as the text "null".
		if (args[0] == null) {
			params.put("groupId", "0");
		} else {
			params.put("groupId", args[0] + "");
		}
		send(getUrl("im_alluser"), params, requestCode);
	}
}
