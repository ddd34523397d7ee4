/*
 * Sends the month from args[0], converted to a string, to getreport_statistics in a parameter map;
 * no other input is read.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * 获取巡课报告的统计信息
 */
public class GetReportStatisticsController extends BaseController {
	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("month", args[0] + "");// 月份
		send(getUrl("getreport_statistics"), params,
				requestCode);
	}
}
