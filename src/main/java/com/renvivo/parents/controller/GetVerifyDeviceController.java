/*
 * Requests the user's common device list; no arguments are read from params.
 */
package com.renvivo.parents.controller;

/**
 * 获取常用设备列表
 *
 */
public class GetVerifyDeviceController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... params) {
		send(getUrl("getusercommondevices"),  requestCode);
	}
}
