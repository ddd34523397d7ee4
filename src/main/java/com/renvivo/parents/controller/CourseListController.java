/*
 * Fetches a class's courses, putting obj[0] as text into the classid parameter; a null argument
 * becomes the text "null".
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 课表列表
 */
public class CourseListController extends BaseController {

	@Override
	public void contentRequest(int key, Object... obj) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("classid", obj[0] + "");
		send(getUrl("opennewcourse_getclasscourse"), params, key);
	}

}
