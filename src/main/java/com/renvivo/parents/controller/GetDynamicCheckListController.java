/*
 * Fetches a page of getunpassactions, turning args[0] and args[1] into the start and count
 * strings, so two arguments are needed.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * @Function :获取动态审核列表接口
 */
public class GetDynamicCheckListController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("start", args[0]+"");
		params.put("count", args[1]+"");
		send(getUrl("getunpassactions"), params, requestCode);
	}

}
