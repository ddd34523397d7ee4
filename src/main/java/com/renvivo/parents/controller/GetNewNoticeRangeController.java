/*
 * Sends args[0] as the id to the URL under Contants.URL_GET_SCHOOL_ALL_PEOPLE, in a string map
 * rather than a JSON body.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import java.util.HashMap;

public class GetNewNoticeRangeController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", args[0] + "");
		send(getUrl(Contants.URL_GET_SCHOOL_ALL_PEOPLE), params, requestCode);
	}

}
