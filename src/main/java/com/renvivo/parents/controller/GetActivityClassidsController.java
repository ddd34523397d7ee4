/*
 * Asks getactivityclassids for the class ids of one activity, sending args[0] stringified as the
 * activityid parameter.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * @Function :获取活动班级id接口
 */
public class GetActivityClassidsController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("activityid", args[0] + "");
		send(getUrl("getactivityclassids"), params, requestCode);
	}
}
