/*
 * Requests own_renvivo_mall_info with no parameters; the arguments are not read.
 */
package com.renvivo.parents.controller;

/**
 * @Function :获取安可达商城首页数据
 */
public class GetRenvivoMallInfoController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl("own_renvivo_mall_info"), requestCode);
	}
}
