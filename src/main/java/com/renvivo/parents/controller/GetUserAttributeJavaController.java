/*
 * After the base call, sends camel-case userId and type, from args[0] and args[1] as strings, to
 * api_contacts_userdetail.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 获取用户属性
 *
 */
public class GetUserAttributeJavaController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		HashMap<String, String> params = new HashMap<>();
		params.put("userId", args[0] + "");
		params.put("type", args[1] + "");
		send(getUrl("api_contacts_userdetail"), params, requestCode);
	}
}
