/*
 * Sends a single form field, notifyid, holding params[0] as text, to the notice_to_teacher
 * endpoint.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 家长消息已读
 */
public class ParentsReadNoticeController extends BaseController {
	@Override
	public void contentRequest(int reqCode, Object... params) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("notifyid", params[0] + "");

		send(getUrl("notice_to_teacher"), map, reqCode);
	}
}
