/*
 * After the base call, sends userid and role from args[0] and args[1], both converted to strings,
 * to getuserattribute.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 获取用户属性
 *
 */
public class GetUserAttributeController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", args[0] + "");
		params.put("role", args[1] + "");
		send(getUrl("getuserattribute"), params, requestCode);
	}
}
