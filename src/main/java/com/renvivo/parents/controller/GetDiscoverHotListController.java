/*
 * Posts a hotlist page request as JSON. start and count come from args[0] and args[1] and are
 * stored as strings, not numbers.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Function :热门列表
 */
public class GetDiscoverHotListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		try {
			JSONObject param = new JSONObject();
			param.put("start", args[0] + "");
			param.put("count", args[1] + "");
			post(getUrl("hotlist"), param, requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
