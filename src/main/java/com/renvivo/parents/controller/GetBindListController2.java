/*
 * Requests the same bindlist URL, but forwards the caller's string map from args[0] as parameters.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class GetBindListController2 extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = (HashMap<String, String>) args[0];
		send(getUrl("bindlist"), params, requestCode);
	}

}
