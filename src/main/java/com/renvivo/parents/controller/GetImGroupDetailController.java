/*
 * Requests im_groupdetail with args[0] as groupId. Unlike GetAddChatGroupListController, a null id
 * is sent as the text "null".
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * @Function : 获取群详情
 */
public class GetImGroupDetailController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("groupId", args[0]+"");
		send(getUrl("im_groupdetail"), params, requestCode);
	}
}
