/*
 * Requests home_contact_getstudentlist with classid and time_id from args[0] and args[1].
 * String.valueOf turns a null into the text "null".
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/** 
 * @Function :获取学生列表
 */
public class GetHomeContactStudentListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, Object> paramap = new HashMap<>();
		paramap.put("classid", String.valueOf(args[0]));
		paramap.put("time_id", String.valueOf(args[1]));
		send(getUrl("home_contact_getstudentlist"), paramap, requestCode);
	}
}
