/*
 * Sends the month from args[0], as a string, to getteacherperformance in a parameter map.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 排行榜的巡课
 */
public class GetReportRankingController extends BaseController {
	@Override
	public void contentRequest(int requestCode, Object... args) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("month", args[0] + "");// 月份
		send(getUrl("getteacherperformance"), params,
				requestCode);
	}
}
