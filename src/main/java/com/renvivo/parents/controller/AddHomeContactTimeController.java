/*
 * Posts a JSON object of class id, start date and end date, taken from params in that order and
 * stored as strings through String.valueOf.
 */
package com.renvivo.parents.controller;

import org.json.JSONObject;

public class AddHomeContactTimeController extends BaseController {
	public AddHomeContactTimeController() {
	}

	@Override
	public void contentRequest(int requestId, Object... params) {
		try {
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("classid", String.valueOf(params[0]));
			jsonobj.put("start_date", String.valueOf(params[1]));
			jsonobj.put("end_date", String.valueOf(params[2]));
			post(getUrl("home_contact_savecontacttime"), jsonobj, requestId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
