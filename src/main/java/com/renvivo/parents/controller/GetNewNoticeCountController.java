/*
 * Posts a JSON body to the URL under Contants.URL_GETNOTIFYSTATUSLIST; type, id, start and count
 * are taken in that order from args[0] to args[3], and each is converted to a string.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewNoticeCountController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		JSONObject params = new JSONObject();
		try {
			params.put("type", args[0] + "");
			params.put("id", args[1] + "");
			params.put("start", args[2] + "");
			params.put("count", args[3] + "");
			post(getUrl(Contants.URL_GETNOTIFYSTATUSLIST), params, requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
