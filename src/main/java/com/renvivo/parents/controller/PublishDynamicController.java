/*
 * Sends classids, imageurlcount and text to the publish_dynamic endpoint, adding imageurl_0 only
 * when params[2] is non-null.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class PublishDynamicController extends BaseController {
	@Override
	public void contentRequest(int reqCode, Object... params) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("classids", params[0] + "");
		map.put("imageurlcount", params[1] + "");
		if (params[2] != null) {
			map.put("imageurl_0", params[2] + "");
		}
		// A null params[3] is sent as the text "null".
		map.put("text", params[3] + "");
		send(getUrl("publish_dynamic"), map, reqCode);
	}

}
