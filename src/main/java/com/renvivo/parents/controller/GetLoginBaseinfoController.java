/*
 * Sends the user id string in args[0] as the whole body to openuser_getuserloginbaseinfo, with the
 * false flag.
 */
package com.renvivo.parents.controller;

/**
 * @Function :获取登录用户的baseinfo
 */
public class GetLoginBaseinfoController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		String userid = (String) args[0];
		send(getUrl("openuser_getuserloginbaseinfo"), userid, false, requestCode);
	}
}
