/*
 * Issues a GET to usercollect with userid, start and count from args[0] to args[2], each as a
 * string.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class GetUserCollectController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		// The broad catch also swallows ArrayIndexOutOfBoundsException when fewer than three
		// arguments arrive, so nothing is sent.
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", args[0] + "");// 用户id
			params.put("start", args[1] + "");// 开始
			params.put("count", args[2] + "");// 数量
			get(getUrl("usercollect"), params, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
