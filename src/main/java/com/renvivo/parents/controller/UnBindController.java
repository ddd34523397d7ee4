/*
 * Unbinds a card by posting args[0] as the "cardnum" string in JSON to "unbind". A JSON error is
 * printed and nothing is posted.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class UnBindController extends BaseController{
	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
        JSONObject object;
		try {
			object = new JSONObject();
			object.put("cardnum", args[0]+"");
			post(getUrl("unbind"), object, results);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
