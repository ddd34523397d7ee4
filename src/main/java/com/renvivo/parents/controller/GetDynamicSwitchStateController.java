/*
 * Requests getactionstate with no parameters; the arguments are not read.
 */
package com.renvivo.parents.controller;

/**
 * @Function :获取动态开关状态
 */
public class GetDynamicSwitchStateController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl("getactionstate"), requestCode);
	}

}
