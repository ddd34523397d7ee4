/*
 * Sends a request with no parameters to getflowurl; args is ignored.
 */
package com.renvivo.parents.controller;

/**
 * 获取测试环境直播地址控制器
 * 
 */
public class GetTestRtmpUrlController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl("getflowurl"), requestCode);
	}

}
