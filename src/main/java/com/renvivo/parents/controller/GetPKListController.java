/*
 * Posts start and count from args[0] and args[1], as strings, to pklist; a JSONException prints
 * its trace and nothing is posted.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPKListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {

		try {
			JSONObject params = new JSONObject();
			params.put("start", args[0] + "");
			params.put("count", args[1] + "");
			post(getUrl("pklist"), params, requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
