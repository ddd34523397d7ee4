/*
 * Sends tel, did and mid, taken in that order from args[0] to args[2] as strings, to
 * getdrivingtrack.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 校车请求轨迹
 * 
 */
public class GetSchoolBusTrackController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tel", args[0] + "");
		params.put("did", args[1] + "");
		params.put("mid", args[2] + "");

		send(getUrl("getdrivingtrack"), params, requestCode);
	}
}
