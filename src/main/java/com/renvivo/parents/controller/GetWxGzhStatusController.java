/*
 * Asks the server whether the user follows the official account, after the base contentRequest
 * runs; params add nothing.
 */
package com.renvivo.parents.controller;

/**
 * 查询是否关注微信公众号
 * 
 */
public class GetWxGzhStatusController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... params) {
		super.contentRequest(requestCode, params);
		send(getUrl("appv2_openuser_isfocusmp"), requestCode);
	}
}
