/*
 * Sends a request with no parameters to getteachersmsnum; args is ignored.
 */
package com.renvivo.parents.controller;

public class GetReportManageTeacherController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {

		send(getUrl("getteachersmsnum"), requestCode);
	}

}
