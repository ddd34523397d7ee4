/*
 * Requests the walls list after running the base handling; no parameters go into the request.
 */
package com.renvivo.parents.controller;

public class GetWallsController extends BaseController {



	@Override
	public void contentRequest(int requestCode, Object... params) {
		super.contentRequest(requestCode, params);
		send(getUrl("getwalls"),requestCode);
	}

}
