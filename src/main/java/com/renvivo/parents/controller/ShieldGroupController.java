/*
 * Forwards the caller-built JSONObject in args[0] unchanged to the shield-group URL with the
 * request code, after the base handling.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import org.json.JSONObject;

public class ShieldGroupController extends BaseController{
	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
		// This cast is outside any try, so an argument that is not a JSONObject throws
		// ClassCastException to the caller.
		JSONObject object = (JSONObject) args[0];
		send(getUrl(Contants.URL_SHIELD_GROUP), object, results);
	}
}
