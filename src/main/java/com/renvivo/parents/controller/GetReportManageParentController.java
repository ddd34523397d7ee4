/*
 * Posts classid from args[0] to getbabysmsnum, passing the JSON already serialized with toString
 * rather than as a JSONObject.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class GetReportManageParentController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("classid", args[0] + "");
			post(getUrl("getbabysmsnum"), jo.toString(), requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
