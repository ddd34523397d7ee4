/*
 * Sends a request with no parameters to get_points; args is ignored.
 */
package com.renvivo.parents.controller;

/**
 * 获取积分
 * 
 */
public class GetPointsController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {

		send(getUrl("get_points"), requestCode);
	}

}
