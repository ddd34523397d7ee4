/*
 * Fetches a teacher's dynamic list. The caller's HashMap in args[0] is sent as parameters to the
 * "dynamic_list_teacher" URL, resolved against "API_SERVER".
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class TeacherDynamicListController extends BaseController {
	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
		HashMap<String, String> hashMap = (HashMap<String, String>) args[0];
		send(getUrl("API_SERVER", "dynamic_list_teacher"), hashMap,results);
	}
}
