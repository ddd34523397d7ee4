/*
 * Sets whether an action is shielded. After the base handling, args[0] becomes "actionid" and
 * args[1] becomes "isshield", both as strings, and the URL-encoded JSON is sent to "shieldaction".
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ShieldDynamicController extends BaseController{
	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
		JSONObject object = new JSONObject();
		try {
			object.put("actionid", "" + args[0]);
			object.put("isshield", "" + args[1]);
			String jsonParams = object.toString();
			jsonParams = URLEncoder.encode(jsonParams, "UTF-8");
			send(getUrl("shieldaction"), jsonParams, false, results);
		} catch (Exception e) {
			// Fewer than two args throws before send, so the request is dropped and the error is
			// only printed.
			e.printStackTrace();
		}
	}
}
