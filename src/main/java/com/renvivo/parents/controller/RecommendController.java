/*
 * Posts a role and user ID as JSON to the recommend endpoint; the JSON text is sent unencoded, and
 * null arguments become "null".
 */
package com.renvivo.parents.controller;

import org.json.JSONException;
import org.json.JSONObject;

/** 推荐人
 */
public class RecommendController extends BaseController{
	@Override
	public void contentRequest(int what, Object... objs) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("role",objs[0]+"");
				jsonObject.put("userid",objs[1]+"");
				String url = getUrl("recommend");
				post(url,jsonObject.toString(),what);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
}
