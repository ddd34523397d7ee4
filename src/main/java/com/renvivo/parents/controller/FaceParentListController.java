/*
 * Posts the JSON in args[0] unchanged to face_teacher_parent_list on the API_SERVER host, so the
 * caller must build every field.
 */
package com.renvivo.parents.controller;

import org.json.JSONObject;

/** 
 * @Function :我的学生接口
 */
public class FaceParentListController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		JSONObject param = (JSONObject) args[0];
		post(getUrl("API_SERVER", "face_teacher_parent_list"), param, requestCode);
	}
}
