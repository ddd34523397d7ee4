/*
 * URL-encodes the JSONObject in moreParams[0] as UTF-8 and sends it through sendTaskRequest to
 * opennewcourse_addclasscourse.
 */
package com.renvivo.parents.controller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class PublishCourseController extends BaseController {
	@Override
	public void contentRequest(int requestCode, Object... moreParams) {
		JSONObject json = (JSONObject) moreParams[0];
		try {
			// Every Java platform must support UTF-8, so the UnsupportedEncodingException handler
			// is not expected to run.
			String encodeds = URLEncoder.encode(json.toString(), "UTF-8");

			mHttpRequest.sendTaskRequest(getUrl("opennewcourse_addclasscourse"), encodeds, false, requestCode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

}
