/*
 * Deletes a contact-time entry by sending the caller's prepared string from obj[0], with the flag
 * false.
 */
package com.renvivo.parents.controller;

/**
 * 删除约见系统录入分类信息
 */
public class DelContactTimeListController extends BaseController {

	@Override
	public void contentRequest(int key, Object... obj) {
		String s = (String) obj[0];
		send(getUrl("openreview_delcontacttime"), s, false, key);
	}

}
