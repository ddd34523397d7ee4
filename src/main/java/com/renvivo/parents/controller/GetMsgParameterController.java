/*
 * Requests api_msg_parameter with no parameters and ignores the arguments.
 */
package com.renvivo.parents.controller;

/**
 * @Function :新版消息参数接口
 */
public class GetMsgParameterController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl("api_msg_parameter"), requestCode);
	}

}
