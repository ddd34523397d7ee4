/*
 * Sends args[0] as a string notifyid to getschoolnotifyclassids and reads no other argument.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class GetNotifyClassIdsController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("notifyid", args[0] + "");
		send(getUrl("getschoolnotifyclassids"), params, requestCode);
	}

}
