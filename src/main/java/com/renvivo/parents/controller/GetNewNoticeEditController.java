/*
 * Sends args[0], as a string id in a parameter map, to the URL under Contants.URL_GET_NOTIFY_EDIT.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import java.util.HashMap;

public class GetNewNoticeEditController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", args[0] + "");
		send(getUrl(Contants.URL_GET_NOTIFY_EDIT), params, requestCode);
	}

}
