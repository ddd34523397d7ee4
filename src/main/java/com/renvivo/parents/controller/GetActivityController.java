/*
 * Fetches one activity from get_activity with args[0] as activityid. A missing first argument
 * throws, and a null one is sent as the text "null".
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * @Function:获取活动
 * @Description:
 *          只接受一个参数activityid
 */
public class GetActivityController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("activityid", args[0] + "");
		send(getUrl("get_activity"), params, requestCode);
	}

}
