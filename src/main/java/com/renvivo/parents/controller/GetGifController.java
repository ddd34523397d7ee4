/*
 * Requests the URL_GETGIF list with no parameters after the base implementation runs.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

/**
 * @Function:获取表情列表
 */
public class GetGifController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		send(getUrl(Contants.URL_GETGIF), requestCode);
	}
}
