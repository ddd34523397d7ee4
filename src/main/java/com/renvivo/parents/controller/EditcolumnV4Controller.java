/*
 * Sends the JSON from args[0] as plain toString text, not URL-encoded, to the
 * URL_OPENUSER_EDITCOLUMN_V4 endpoint, using the false flag.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import org.json.JSONObject;

/**
 * @Function :编辑栏目
 */
public class EditcolumnV4Controller extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		JSONObject param = (JSONObject) args[0];
		send(getUrl(Contants.URL_OPENUSER_EDITCOLUMN_V4),param.toString(),false, requestCode);
	}
}
