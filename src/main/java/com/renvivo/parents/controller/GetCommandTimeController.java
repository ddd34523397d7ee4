/*
 * Sends a fixed JSON body with cmd set to 1001, URL-encoded as UTF-8, to getcommandtime directly
 * through mHttpRequest. Errors are printed, and nothing is sent.
 */
package com.renvivo.parents.controller;

import org.json.JSONObject;

public class GetCommandTimeController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		JSONObject object = new JSONObject();
		try {
			object.put("cmd", "1001");
			String urlencode = java.net.URLEncoder.encode(object.toString(),
					"UTF-8");
			mHttpRequest.sendRequest(getUrl("getcommandtime"), urlencode,
					false, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
