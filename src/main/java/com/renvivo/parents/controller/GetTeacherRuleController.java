/*
 * After the base call, sends a request with no parameters to getteacherrule.
 */
package com.renvivo.parents.controller;

public class GetTeacherRuleController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		send(getUrl("getteacherrule"), requestCode);
	}

}
