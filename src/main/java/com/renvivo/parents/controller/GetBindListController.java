/*
 * Requests bindlist with no parameters after the base implementation runs.
 */
package com.renvivo.parents.controller;

/**
 * @Function :获取绑定列表
 */
public class GetBindListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		send(getUrl("bindlist"), requestCode);
	}

}
