/*
 * Requests a page of child world content, building a query string from start, count and type in a
 * map.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class OffspringWorldBottomController extends BaseController {
	@Override
	public void contentRequest(int requestCode, Object... params) {
		super.contentRequest(requestCode, params);

		@SuppressWarnings("unchecked")
		HashMap<String, Object> mHashMap = (HashMap<String, Object>) params[0];
		String start = mHashMap.get("start").toString();
		String count = mHashMap.get("count").toString();
		String type = mHashMap.get("type").toString();

		// For start 0, count 20 and type 1 this yields start=0&count=20&type=1; values are not
		// URL-encoded, and a missing key throws at toString.
		String p = "start=" + start + "&count=" + count + "&type=" + type;
		send(getUrl("openchildworld_getcontentlistv36"), p, requestCode);
	}
}
