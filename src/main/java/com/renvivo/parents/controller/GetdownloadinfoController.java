/*
 * Fetches download info after delegating to the base contentRequest; no request body is built from
 * params.
 */
package com.renvivo.parents.controller;

/**
 * 获取下载信息
 * 
 */
public class GetdownloadinfoController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... params) {
		super.contentRequest(requestCode, params);
		send(getUrl("opennews_getdownloadinfo"), requestCode);
	}

}
