/*
 * Posts a caller-built string, taken as-is from objs[0], to the hidden-danger note endpoint, with
 * no encoding applied.
 */
package com.renvivo.parents.controller;

public class PublishHidenTroubleController extends BaseController {
	@Override
	public void contentRequest(int what, Object... objs) {
		String params = (String) objs[0];
		send(getUrl("opendangernote_adddangernote"),
				params, false,what);
	}
}
