/*
 * Posts a post ID and circle ID to the recommendation endpoint, passing the JSONObject itself to
 * post rather than its text; null arguments become "null".
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/** 推荐圈子
 */
public class RecommendationController extends BaseController {

	@Override
	public void contentRequest(int what, Object... objs) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("postid",objs[0]+"");
				jsonObject.put("circleid",objs[1]+"");
				String url = getUrl("recommendation");
				post(url,jsonObject,what);
			} catch (JSONException e) {
				e.printStackTrace();
			}

	}
}
