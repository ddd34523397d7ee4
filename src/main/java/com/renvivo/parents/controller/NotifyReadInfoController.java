/*
 * Gets who has not read a notification, sending the notification id from the first argument as
 * notifyid.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 获取未阅读人信息
 * 
 * 
 */
public class NotifyReadInfoController extends BaseController {
	public NotifyReadInfoController() {
	}

	@Override
	public void contentRequest(int requestCode, Object... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("notifyid", params[0] + "");
		send(getUrl("notify_read_info"), map, requestCode);
	}

}
