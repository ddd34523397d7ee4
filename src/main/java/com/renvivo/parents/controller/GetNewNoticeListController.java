/*
 * Posts a paged list query as JSON; type, tab, start and count come from args[0] through args[3],
 * and all are converted to strings.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewNoticeListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {

		JSONObject params = new JSONObject();
		try {
			params.put("type", args[0] + "");
			params.put("tab", args[1] + "");
			params.put("start", args[2] + "");
			params.put("count", args[3] + "");
			// This line is reached only if every put succeeds; a JSONException skips the post and
			// prints the trace.
			post(getUrl(Contants.URL_GET_NEW_NOTICE_LIST), params, requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
