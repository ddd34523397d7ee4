/*
 * Posts date as a string and userid as an int to openstatistics_getteachercountmonthv36.
 */
package com.renvivo.parents.controller;

import org.json.JSONObject;

public class GetReportWorkInfoController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		JSONObject params = new JSONObject();
		try {
			params.put("date", args[0] + "");
			// parseInt throws NumberFormatException on input such as "abc"; the broad catch then
			// skips the post.
			params.put("userid", Integer.parseInt(args[1] + ""));
			post(getUrl("openstatistics_getteachercountmonthv36"), params,
					requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
