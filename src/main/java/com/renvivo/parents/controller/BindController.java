/*
 * Binds a card by posting a JSON body whose "cardnum" is params[0] as text.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class BindController extends BaseController {
	@Override
	public void contentRequest(int command, Object... params) {
		super.contentRequest(command, params);
		try {
			JSONObject body = new JSONObject();
			// Concatenating with "" turns any value into text, so a null argument is sent as
			// "null".
			body.put("cardnum", "" + params[0]);
			post(getUrl("bind"), body, command);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
