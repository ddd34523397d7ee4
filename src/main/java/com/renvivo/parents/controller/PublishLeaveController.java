/*
 * Copies the leave-request fields from a HashMap in objs[0] into a JSON object, URL-encodes it and
 * sends it to the leave endpoint. The map is cast before the try block, so a wrong argument type
 * propagates to the caller instead of being printed.
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发布请假条的controller
 * **/
public class PublishLeaveController extends BaseController{

	@Override
	public void contentRequest(int what, Object... objs) {
		super.contentRequest(what, objs);
		HashMap<String, Object> map = (HashMap<String, Object>) objs[0];
		JSONObject jsonObject = new JSONObject();
		try {
			// With org.json, putting a null value removes the key, so any field missing from the
			// map is simply left out of the body.
			jsonObject.put("approvaluserid", map.get("approvaluserid"));
			jsonObject.put("approvalrole", map.get("approvalrole"));
			jsonObject.put("starttime", map.get("starttime"));
			jsonObject.put("endtime", map.get("endtime"));
			jsonObject.put("reason", map.get("reason"));
			jsonObject.put("leavetype", map.get("leavetype"));
			String code = URLEncoder.encode(jsonObject.toString(), "UTF-8");
			send(getUrl("publishleavemsg"),code,false,what);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
