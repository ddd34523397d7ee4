/*
 * Requests the setting state from its URL with no parameters. The args are ignored, and
 * requestCode tags the answer.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

/**
 * @Function : 获取身份设置信息 (动态审核开关: state 1 开, 0 关)
 */
public class GetSettingStateController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl(Contants.URL_GETSETTINGSTATE), requestCode);
	}
}
