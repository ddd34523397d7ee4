/*
 * Sends month, userid and flag as JSON to openattend_getuserattenddays.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @Function : 按月获取小学生考勤统计
 */
public class GetHistoryAttendanceLTDaysController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... args) {
		JSONObject object = new JSONObject();
		try {
			object.put("month", args[0] + "");
			String flag = (String) args[2];
			object.put("userid", args[1]);
			object.put("flag", flag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The send sits outside the try, so after a JSONException the partly filled object is
		// still sent. A non-String args[2] throws ClassCastException, which is not caught.
		send(getUrl("openattend_getuserattenddays"), object, false, requestCode);
	}

}
