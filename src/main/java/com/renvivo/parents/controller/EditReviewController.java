/*
 * URL-encodes the JSON review in args[0] as UTF-8 and posts it to home_contact_editreview. Any
 * failure, including a wrong argument type, is printed, and nothing is sent.
 */
package com.renvivo.parents.controller;

import org.json.JSONObject;

public class EditReviewController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... args) {
		try {
			JSONObject review = (JSONObject) args[0];
			String ulrencode=java.net.URLEncoder.encode(review.toString(),"UTF-8");
			post(getUrl("home_contact_editreview"), ulrencode, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
