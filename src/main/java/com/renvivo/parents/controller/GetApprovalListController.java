/*
 * Requests getapprovallist with no parameters and ignores any arguments passed in.
 */
package com.renvivo.parents.controller;

/**
 * @Function : 我的审批
 */
public class GetApprovalListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl("getapprovallist"), requestCode);
	}
}
