/*
 * Sends the caller's ready-made parameter string from obj[0] unchanged to the week-plan copy URL,
 * with the flag false.
 */
package com.renvivo.parents.controller;

/**
 * 发送一周内容-课表一周拷贝
 */
public class CourseCopyController extends BaseController {

	@Override
	public void contentRequest(int key, Object... obj) {
		super.contentRequest(key, obj);
		String str = (String) obj[0]; // 参数
		send(getUrl("openweekplan_copy"), str, false, key);
	}
}
