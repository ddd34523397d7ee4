/*
 * After the base class handles the call, sends the string in params[0] as the request body to
 * openweekplan_add.
 */
package com.renvivo.parents.controller;

public class PublishCourseWeekController extends BaseController {
	@Override
	public void contentRequest(int reqCode, Object... params) {
		super.contentRequest(reqCode, params);
		String str = (String) params[0];
		send(getUrl("openweekplan_add"), str, false, reqCode);
	}
}
