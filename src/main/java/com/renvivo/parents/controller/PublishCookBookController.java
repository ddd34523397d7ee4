/*
 * Passes the JSONObject in params[0] directly to the HTTP request object for
 * opennewfood_addfoodcontents, rather than going through the send helper.
 */
package com.renvivo.parents.controller;

import org.json.JSONObject;

/**
 * 发布菜谱
 */
public class PublishCookBookController extends BaseController {
	@Override
	public void contentRequest(int requestCode, Object... moreParams) {
		JSONObject json = (JSONObject) moreParams[0];
		mHttpRequest.sendRequest(getUrl("opennewfood_addfoodcontents"), json, false, requestCode);
	}
}
