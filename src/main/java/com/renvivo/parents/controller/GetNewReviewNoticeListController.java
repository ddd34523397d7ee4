/*
 * Posts a paged query as JSON to the URL under Contants.URL_GET_REVIEW_NEW_NOTICE_LIST, with
 * audittype, start and count from args[0], args[1] and args[2], each converted to a string.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewReviewNoticeListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {

		JSONObject params = new JSONObject();
		try {
			params.put("audittype", args[0] + "");
			params.put("start", args[1] + "");
			params.put("count", args[2] + "");
			// Skipped if any put throws JSONException.
			post(getUrl(Contants.URL_GET_REVIEW_NEW_NOTICE_LIST), params, requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
