/*
 * Issues a GET to get_user_home with userid from args[0] as a string; there is no catch, so an
 * empty args array throws.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class GetUserHomeController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid", args[0] + "");
		get(getUrl("get_user_home"), params,
				requestCode);
	}

}
