/*
 * Sends args[0] as the "skin" field to "setuserskin": the JSON is serialized, URL-encoded as UTF-8
 * and handed to mHttpRequest with the request code.
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;
import java.nio.charset.Charset;

import org.json.JSONObject;

public class SetWallsController extends BaseController {

	@Override
	public void contentRequest(int results, Object... args) {
		JSONObject object = new JSONObject();
		try {
			// The bytes come from the platform default charset, so non-ASCII text comes back
			// unchanged only when that default is UTF-8. A null argument becomes the text "null".
			object.put("skin", new String((""+args[0]).getBytes(), Charset.forName("UTF-8")));
			String jsonParams = object.toString();
			jsonParams = URLEncoder.encode(jsonParams, "UTF-8");
			mHttpRequest.sendRequest(getUrl("setuserskin"), jsonParams, false, results);
		} catch (Exception e) {
			// A missing args[0] throws before anything is sent, and the error is only printed.
			e.printStackTrace();
		}
	}
}
