/*
 * After the base call, sends a request with no parameters to openschool_getunreadlist; args is
 * ignored.
 */
package com.renvivo.parents.controller;

/**
 * 获取未读数统计,主页使用的
 *
 */
public class GetUnreadCountController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);

		send(getUrl("openschool_getunreadlist"), requestCode);

	}
}
