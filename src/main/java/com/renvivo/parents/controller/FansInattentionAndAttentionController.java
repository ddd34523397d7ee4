/*
 * Sends the parameter string from args[0] to v1_user_setlink with the false flag and never
 * branches on the request code.
 */
package com.renvivo.parents.controller;

/**
 * @Function :用户粉丝添加或取消添加关注
 */
public class FansInattentionAndAttentionController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		String param = (String) args[0];
		send(getUrl("v1_user_setlink"), param, false, requestCode);
	}

}
