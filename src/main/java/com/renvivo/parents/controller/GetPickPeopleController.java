/*
 * After the base call, sends a request with no parameters to getstudentpickimage.
 */
package com.renvivo.parents.controller;

/**
 * 查询接孩子的人
 */
public class GetPickPeopleController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		send(getUrl("getstudentpickimage"), requestCode);

	}
}
