/*
 * Sends a request with no parameters to opencontact_getschoolclasses; args is ignored.
 */
package com.renvivo.parents.controller;

/**
 * 获取学校的班级
 *
 */
public class GetSchoolClassesController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl("opencontact_getschoolclasses"), requestCode);
	}

}
