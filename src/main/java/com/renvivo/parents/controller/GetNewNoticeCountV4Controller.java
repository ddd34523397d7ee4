/*
 * Posts type and id from args[0] and args[1], as strings, to appv2_notify_getnotifylist with no
 * paging fields; a JSONException from put skips the post and only prints the trace.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewNoticeCountV4Controller extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {

		JSONObject params = new JSONObject();
		try {
			params.put("type", args[0] + "");
			params.put("id", args[1] + "");
			post(getUrl("appv2_notify_getnotifylist"), params, requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
