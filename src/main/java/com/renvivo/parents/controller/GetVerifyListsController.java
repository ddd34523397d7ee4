/*
 * Posts a JSON paging query for verify lists built from four Integer arguments: type, state, start
 * and count.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVerifyListsController extends BaseController {
	@Override
	public void contentRequest(int requestCode, Object... params) {
		JSONObject json = new JSONObject();
		try {
			// Each argument must be an Integer; another type throws ClassCastException, which the
			// JSONException handler does not catch.
			json.put("type", ((Integer) params[0]).intValue());
			json.put("state", ((Integer) params[1]).intValue());
			json.put("start", ((Integer) params[2]).intValue());
			json.put("count", ((Integer) params[3]).intValue());
			post(getUrl("getverifylists"), json, requestCode);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
