package com.renvivo.parents.controller;

import java.util.HashMap;

public class GetTeacherOrStudentHealthController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		// Code 1086 needs a HashMap<String, String> in args[0], and 1087 sends no parameters. Any
		// other code sends nothing.
		if (requestCode == 1086) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> params = (HashMap<String, String>) args[0];
			send(getUrl("appv2_openuserhealth_studentlist"), params, requestCode);
		} else if (requestCode == 1087) {
			send(getUrl("appv2_openuserhealth_teacherlist"), requestCode);
		}
	}
}
