/*
 * Fetches a page of home_contact_getcontacttime for one class. args[0] to args[2] become classid,
 * start and count, each converted with String.valueOf.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class GetHomeContactTimeListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, Object> paramap = new HashMap<>();
		paramap.put("classid", String.valueOf(args[0]));
		paramap.put("start", String.valueOf(args[1]));
		paramap.put("count", String.valueOf(args[2]));
		send(getUrl("home_contact_getcontacttime"), paramap, requestCode);
	}

}
