/*
 * After the base call, sends a request with no parameters; its URL comes from mConfig.getUrl with
 * Contants.URL_GET_PARENT_GROUP rather than from the inherited getUrl.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

/**
 * 获取家长查询所在群组信息基类
 */
public class GetParentImGroupController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		send(mConfig.getUrl(Contants.URL_GET_PARENT_GROUP), requestCode);

	}
}
