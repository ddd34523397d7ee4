/*
 * Posts the JSON in args[0] to face_teacher_teacher_list on the API_SERVER host without adding any
 * fields of its own.
 */
package com.renvivo.parents.controller;

import org.json.JSONObject;

/** 
 * @Function :我的老师接口
 */
public class FaceDirectorListController extends BaseController{
	
	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		JSONObject param = (JSONObject) args[0];
		post(getUrl("API_SERVER", "face_teacher_teacher_list"), param, requestCode);
	}
}
