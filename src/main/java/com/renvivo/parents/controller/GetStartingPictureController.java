/*
 * Sends a request with no parameters to getstartingpicture; args is ignored.
 */
package com.renvivo.parents.controller;

/**
 * 获取启动图控制器
 * 
 */
public class GetStartingPictureController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {

		send(getUrl("getstartingpicture"),
				requestCode);
	}

}
