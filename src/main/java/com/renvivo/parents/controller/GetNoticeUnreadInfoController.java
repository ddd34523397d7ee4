/*
 * Sends userid and role from args[0] and args[1] to getparentInfobyId; the values go into an
 * Object map unconverted, not as strings.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 根据userid拿到相关父母的信息
 */
public class GetNoticeUnreadInfoController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userid", args[0]);// 用户id
		params.put("role", args[1]);// 角色
		send(getUrl("getparentInfobyId"), params, requestCode);

	}

}
