/*
 * Requests home_contact_getbehave with no parameters and ignores the arguments.
 */
package com.renvivo.parents.controller;

public class GetHomeContactSettingController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl("home_contact_getbehave"), requestCode);
	}

}
