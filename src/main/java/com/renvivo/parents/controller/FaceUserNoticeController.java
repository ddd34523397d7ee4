/*
 * Sends the JSON in args[0] to face_user_notice on the API_SERVER host, using the send overload
 * that takes a false flag.
 */
package com.renvivo.parents.controller;

import org.json.JSONObject;

/** 
 * @Function :家长端人脸注册接口
 */
public class FaceUserNoticeController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		JSONObject param = (JSONObject) args[0];
		send(getUrl("API_SERVER", "face_user_notice"),param ,false, requestCode);
	}
}
