/*
 * Sends a request with no parameters to getschoolbuslist; args is ignored.
 */
package com.renvivo.parents.controller;

/**
 * 校车列表
 */
public class GetSchoolBusListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {

		send(getUrl("getschoolbuslist"), requestCode);
	}

}
