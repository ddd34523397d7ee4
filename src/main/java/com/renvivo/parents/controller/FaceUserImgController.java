/*
 * Fetches face_user_img from the API_SERVER host with no parameters; the arguments are not read.
 */
package com.renvivo.parents.controller;

/** 
 * @Function :家长端用户图片获取接口
 */
public class FaceUserImgController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		send(getUrl("API_SERVER", "face_user_img"), requestCode);
	}
}
