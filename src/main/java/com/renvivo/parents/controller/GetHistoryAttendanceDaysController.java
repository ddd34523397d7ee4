/*
 * Requests getstumonthattenddays for one month, sending args[0] stringified as searchmonth in
 * whatever format the caller supplies.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

/**
 * @Function :按月获取学生考勤统计
 */
public class GetHistoryAttendanceDaysController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("searchmonth", args[0]+"");
		send(getUrl("getstumonthattenddays"), params, requestCode);
	}
}
