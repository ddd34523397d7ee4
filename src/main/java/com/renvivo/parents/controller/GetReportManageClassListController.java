/*
 * Sends a request with no parameters to getclassactive; args is ignored.
 */
package com.renvivo.parents.controller;

public class GetReportManageClassListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl("getclassactive"), requestCode);
	}

}
