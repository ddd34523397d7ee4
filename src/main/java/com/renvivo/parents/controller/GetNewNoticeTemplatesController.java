/*
 * Sends args[0] as the type parameter to the URL under Contants.URL_GET_NOTIFY_TEMPLATES; a null
 * argument goes out as the text "null".
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import java.util.HashMap;

public class GetNewNoticeTemplatesController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", args[0] + "");
		send(getUrl(Contants.URL_GET_NOTIFY_TEMPLATES), params, requestCode);
	}

}
