/*
 * Sends a String-to-String HashMap from objs[0] as request parameters to the read-state-flag
 * endpoint.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class ReadStateFlagController extends BaseController {
	
	@Override
	public void contentRequest(int what, Object... objs) {
		super.contentRequest(what, objs);
		HashMap<String,String> params = (HashMap<String, String>) objs[0];
		String url = getUrl("read_state_flag");
		send(url, params, what);
	}

}
