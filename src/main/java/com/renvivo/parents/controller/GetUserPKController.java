/*
 * Issues a GET to post_getuserpk with userid, start and count from the first three arguments; any
 * exception, including too few arguments, is printed and the request is skipped.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class GetUserPKController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", args[0] + "");// 用户id
			params.put("start", args[1] + "");// 开始
			params.put("count", args[2] + "");// 数量
			get(getUrl("post_getuserpk"), params, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
