/*
 * Requests get_discover_top with no parameters after the base implementation runs.
 */
package com.renvivo.parents.controller;

/**
 * @Function :获取发现顶部数据
 */
public class GetDiscoverTopController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		send(getUrl("get_discover_top"), requestCode);
	}
}
