/*
 * Requests the teacher's baby group list with the JSONObject in args[0]. The URL is resolved
 * through mConfig directly and the request is sent with the true flag.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import org.json.JSONObject;

public class TeacherGetGroupController extends BaseController {

	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
		JSONObject object = (JSONObject) args[0];
		send(mConfig.getUrl(Contants.URL_READ_TEACHER_GET_BABY_GROUP), object,true, results);
	}
}
