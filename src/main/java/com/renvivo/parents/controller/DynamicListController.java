/*
 * Fetches the teacher dynamic list from the API_SERVER host, forwarding the caller's map in
 * args[0] after the base implementation runs.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * @Function :获取动态列表
 * @Description :老师
 *
 */
public class DynamicListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		send(getUrl("API_SERVER","dynamic_list_teacher"),(HashMap<String,String>) args[0],requestCode);
	}
	
}
