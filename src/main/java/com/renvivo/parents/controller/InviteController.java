/*
 * Invites a relative by phone: tel, identity and country code are required, and a fourth argument
 * adds isPush.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 邀请亲属
 * 
 */
public class InviteController extends BaseController {
	@Override
	public void contentRequest(int requestCode, Object... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tel", params[0] + "");
		map.put("parentidentify", params[1] + "");
		// The plus is stripped, so +86 goes out as 86.
		map.put("country_code", (params[2] + "").replace("+", ""));
		if (params.length > 3) {
			map.put("isPush", params[3] + "");
		}
		send(getUrl("my_invite"), map, requestCode);
	}
}
