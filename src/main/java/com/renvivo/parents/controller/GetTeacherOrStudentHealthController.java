/*
 * Routes by request code: the student-list code sends a caller-built parameter map from args[0],
 * the teacher-list code sends no parameters, and any other code sends nothing.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import java.util.HashMap;

public class GetTeacherOrStudentHealthController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		if (requestCode == RenvivoMessage.APPV2_OPENUSERHEALTH_STUDENTLIST) {
			@SuppressWarnings("unchecked")
			HashMap<String, String> params = (HashMap<String, String>) args[0];
			send(getUrl("appv2_openuserhealth_studentlist"), params, requestCode);
		} else if (requestCode == RenvivoMessage.APPV2_OPENUSERHEALTH_TEACHERLIST) {
			send(getUrl("appv2_openuserhealth_teacherlist"), requestCode);
		}
	}
}
