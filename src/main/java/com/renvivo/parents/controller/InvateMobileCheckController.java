/*
 * Checks a mobile number for inviting to a child, sending mobile, childId and parentIdentify as
 * query parameters through get.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 根据手机号校验
 * 
 */

public class InvateMobileCheckController extends BaseController {
	@Override
	public void contentRequest(int requestCode, Object... params) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", params[0] + "");
		map.put("childId", params[1] + "");
		map.put("parentIdentify", params[2] + "");
		get(getUrl("invite_mobileinvite"), map, requestCode);
	}
}
