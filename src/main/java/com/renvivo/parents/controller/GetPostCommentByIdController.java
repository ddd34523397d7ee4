/*
 * Posts args[0] as a string id in a JSON body to post_getcomment; any further arguments are
 * ignored.
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPostCommentByIdController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		try {
			JSONObject params = new JSONObject();
			params.put("id", args[0] + "");
			post(getUrl("post_getcomment"), params, requestCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
