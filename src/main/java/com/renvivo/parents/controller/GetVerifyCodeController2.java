/*
 * Variant of the verification code request that always takes the country code from saved
 * preferences and requires a captcha as the second argument.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.RenvivoAppction;

import java.util.HashMap;

public class GetVerifyCodeController2 extends BaseController {
	@Override
	public void contentRequest(int requestCode, Object... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", params[0] + "");
		String countryCode = RenvivoAppction.getDataInitConfig()
					.getSharedPreferences().getString("countryCode", "+86");
		
		map.put("captcha", params[1]+"");
		// Strips the plus, so +86 is sent as 86.
		map.put("country_code", countryCode.replace("+", ""));
		send(getUrl("getverificationcode"), map, requestCode);
	}
}
