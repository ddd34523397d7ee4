/*
 * Sends a request with no parameters to getreport_manage; args is ignored.
 */
package com.renvivo.parents.controller;

public class GetReportManageController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl("getreport_manage"), requestCode);
	}

}
