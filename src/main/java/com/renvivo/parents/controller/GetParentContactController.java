/*
 * Runs the base contentRequest first, then sends a request with no parameters to parent_contacts.
 */
package com.renvivo.parents.controller;

/**
 * 获取家长的通讯录
 */
public class GetParentContactController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		send(getUrl("parent_contacts"), requestCode);

	}
}
