/*
 * Fetches a page of getleavemsglist with args[0] as start and args[1] as count, both stringified,
 * so two arguments are required.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * @Function : 获取请假列表
 */
public class GetAskForLeaveListController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("start", args[0]+"");
		params.put("count", args[1]+"");
		send(getUrl("getleavemsglist"), params, requestCode);
	}
}
