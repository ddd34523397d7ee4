/*
 * Fetches one user's dynamic list from API_SERVER. args[0] to args[3] become userId, roleId, start
 * and count, so at least four arguments are required.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * @Function : 通过用户id获取用户动态列表
 */
public class GetActionByUserIdController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userId", args[0]+"");
		params.put("roleId", args[1]+"");
		params.put("start", args[2]+"");
		params.put("count", args[3]+"");
		send(getUrl("API_SERVER","getactionsbyuserid"), params, requestCode);
	}
}
