/*
 * Requests group members by forwarding the caller's JSONObject in args[0] unchanged to
 * URL_GET_GROUPMEMBER with the request code.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import org.json.JSONObject;

public class TeacherGroupMemberController extends BaseController{
	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
		JSONObject object = (JSONObject) args[0];
		send(getUrl(Contants.URL_GET_GROUPMEMBER), object, results);
	}
}
