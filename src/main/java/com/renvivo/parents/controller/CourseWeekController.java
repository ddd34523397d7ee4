/*
 * Fetches the week plan by passing the caller's prepared parameter string from obj[0] unchanged to
 * send, with the flag false.
 */
package com.renvivo.parents.controller;

/**
 * 发送一周内容-课表
 */
public class CourseWeekController extends BaseController {

	@Override
	public void contentRequest(int key, Object... obj) {
		super.contentRequest(key, obj);
		String str = (String) obj[0]; // 参数
		send(getUrl("openweekplan_getweekplan"), str, false, key);
	}
}
