/*
 * Posts a JSON object holding the template text from params[0] to openreview_addreviewtemplate,
 * URL-encoded as UTF-8; a failure is printed and the post is skipped.
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;

import org.json.JSONObject;

public class AddReviewTemplateController extends BaseController {
	public AddReviewTemplateController() {
	}

	@Override
	public void contentRequest(int requestId, Object... params) {
		try {
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("content", String.valueOf(params[0]));
			post(getUrl("openreview_addreviewtemplate"), URLEncoder.encode(jsonobj.toString(),"UTF-8"), requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
