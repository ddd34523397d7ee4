/*
 * Posts the caller-built JSON in args[0] to face_user_upload on the API_SERVER host. An argument
 * that is not a JSONObject throws ClassCastException.
 */
package com.renvivo.parents.controller;

import org.json.JSONObject;

/** 
 * @Function :讯飞公版上传图片接口
 */
public class FaceCommonUploadImgController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		JSONObject param = (JSONObject) args[0];
		post(getUrl("API_SERVER", "face_user_upload"), param, requestCode);
	}
}
