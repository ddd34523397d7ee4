/*
 * Requests the getunpassactionnum count with no parameters and ignores the arguments.
 */
package com.renvivo.parents.controller;

/**
 * @Function :获取待审核动态列表数量接口
 */
public class GetCheckDynamicCountController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl("getunpassactionnum"), requestCode);
	}

}
