/*
 * Requests activityRules for the running app: the version name from RenvivoAppction is sent as
 * versionnumber, and args is ignored.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.RenvivoAppction;

import java.util.HashMap;

/**
 * 获取运营活动控制器
 */
public class GetOperationalActivitiesController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		String versionNumber = RenvivoAppction.getAppVersionName();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("versionnumber", versionNumber);
		send(getUrl("activityRules"), params, requestCode);

	}

}
