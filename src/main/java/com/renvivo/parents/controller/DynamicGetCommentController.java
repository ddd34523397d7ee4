/*
 * Builds a comment-page request: args[0], args[1] and args[2] are stringified into the actionid,
 * start and count parameters and sent to the dynamic_getcomment URL.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * @Function :获取动态评论详情接口
 */
public class DynamicGetCommentController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("actionid", args[0]+"");
		params.put("start", args[1]+"");
		params.put("count", args[2]+"");
		send(getUrl("dynamic_getcomment"), params, requestCode);
	}
}
