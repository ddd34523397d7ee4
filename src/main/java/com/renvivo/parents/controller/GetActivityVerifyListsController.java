/*
 * Posts a JSON page request to getactivityverifylists built from four arguments.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Function :活动通知（OA）
 */
public class GetActivityVerifyListsController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		JSONObject param = new JSONObject();
		try {
			param.put("classid", args[0]+"");
			// The (int) casts unbox Integer arguments. Any other type throws ClassCastException,
			// and a null throws NullPointerException; neither is caught by the JSONException
			// handler.
			param.put("state", (int)args[1]);
			param.put("start", (int)args[2]);
			param.put("count", (int)args[3]);
			post(getUrl("getactivityverifylists"), param, requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
