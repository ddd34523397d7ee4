/*
 * Binds a card to a given student by posting "cardnum" from params[0] and "studentid" from
 * params[1], both as strings, to the url_bind_other entry under PHP_SERVER.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class BindOtherController extends BaseController {
	@Override
	public void contentRequest(int command, Object... params) {
		super.contentRequest(command, params);
		try {
			JSONObject body = new JSONObject();
			body.put("cardnum", "" + params[0]);
			body.put("studentid", "" + params[1]);
			post(getUrl("PHP_SERVER", "url_bind_other"), body, command);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
