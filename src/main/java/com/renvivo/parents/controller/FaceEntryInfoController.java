/*
 * Requests face_teacher_count from the API_SERVER host with no parameters and ignores any
 * arguments.
 */
package com.renvivo.parents.controller;

/** 
 * @Function :讯飞认证-进入页面接口
 */
public class FaceEntryInfoController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		send(getUrl("API_SERVER", "face_teacher_count"), requestCode);
	}

}
