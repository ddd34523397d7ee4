/*
 * Sends baby-info settings: datas[0] must already be a String body, and it is posted unchanged
 * with needEncode false.
 */
package com.renvivo.parents.controller;

/**
 * 设置宝贝信息
 *
 */
public class ChageBabyInfoController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... datas) {
		String content = (String) datas[0];
		send(getUrl("openuserattribute_setbabyinfo"), content, false, requestCode);
	}

}
