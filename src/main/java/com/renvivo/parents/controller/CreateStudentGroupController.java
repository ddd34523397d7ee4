/*
 * Creates a class group by sending the JSONObject that the caller builds in obj[0] to the
 * group-creation URL, with the flag true.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.utils.Contants;

import org.json.JSONObject;

/**
 * 创建班级分组
 */
public class CreateStudentGroupController extends BaseController {

	@Override
	public void contentRequest(int key, Object... obj) {
		super.contentRequest(key, obj);
		JSONObject jsonObject = (JSONObject) obj[0]; // parms
		send(getUrl(Contants.URL_CREATE_STUDENT_GROUP), jsonObject, true, key);
	}

}
