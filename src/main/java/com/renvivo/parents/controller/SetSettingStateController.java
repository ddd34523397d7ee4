/*
 * Sends the new state as the single form parameter "state" to the set-state URL, tagged with
 * requestCode.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import java.util.HashMap;

/**
 * @Function : 设置动态审核开关, args[0] 为 1 (开) 或 0 (关)
 */
public class SetSettingStateController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		// args[0] is turned into text by string concatenation. A call with no args throws
		// ArrayIndexOutOfBoundsException, and a null value is sent as "null".
		params.put("state", args[0] + "");
		send(getUrl(Contants.URL_SETSETTINGSTATE), params, requestCode);
	}
}
