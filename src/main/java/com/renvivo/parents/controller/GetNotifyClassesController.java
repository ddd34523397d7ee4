/*
 * Sends the isleader flag from args[0] to getnotifyclasses, converted by string concatenation, so
 * Boolean true becomes "true".
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class GetNotifyClassesController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("isleader", args[0] + "");
		send(getUrl("getnotifyclasses"), params, requestCode);
	}

}
