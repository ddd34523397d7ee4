/*
 * Lists homework for a class, paged: classid, start and count come from the first three arguments,
 * stringified into a form map.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 获取系统当前作业列表
 *
 * 
 * 
 */
public class HomeworkListController extends BaseController {
	public HomeworkListController() {
	}

	@Override
	public void contentRequest(int requestCode, Object... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("classid", params[0] + "");
		map.put("start", params[1] + "");
		map.put("count", params[2] + "");

		send(getUrl("openhomework_gethomeworklist"), map, requestCode);
	}

}
