/*
 * Uploads network check logs by posting args[0] as "logs" and the app version name as JSON to
 * "upchecknetlog". Failures are only printed.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.RenvivoAppction;

import org.json.JSONObject;

public class UploadNetLogController extends BaseController {
	@Override
	public void contentRequest(int results, Object... args) {
		try {
			JSONObject object = new JSONObject();
			object.put("logs", args[0]+"");
			object.put("version", RenvivoAppction.getAppVersionName());
			post(getUrl("upchecknetlog"), object, results);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
