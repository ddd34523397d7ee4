/*
 * Sends a verification code request built from a phone number, a country code and an optional
 * captcha.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.RenvivoAppction;

import java.util.HashMap;

/**
 * 获取验证码
 * 
 */
public class GetVerifyCodeController extends BaseController {
	@Override
	public void contentRequest(int requestCode, Object... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", params[0] + "");
		String countryCode;
		// Without a second argument the saved countryCode preference is used, defaulting to +86;
		// the plus sign is stripped below, so +86 goes out as 86.
		if (params.length < 2) {
			countryCode = RenvivoAppction.getDataInitConfig()
					.getSharedPreferences().getString("countryCode", "+86");
		} else {
			countryCode = params[1] + "";
		}
		if(params.length>2){
			map.put("captcha", params[2]+"");
		}
		map.put("country_code", countryCode.replace("+", ""));
		send(getUrl("getverificationcode"), map, requestCode);
	}
}
