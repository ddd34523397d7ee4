/*
 * Searches student groups: keyword, start offset and count are stringified into JSON, URL-encoded
 * and posted. A JSON or encoding failure is printed, and no request is sent.
 */
package com.renvivo.parents.controller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**最近搜索
 */
public class RecentlySearchController extends BaseController{

	@Override
	public void contentRequest(int what, Object... objs) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("keyword", "" + objs[0]);
				jsonObject.put("start", "" + objs[1]);
				jsonObject.put("count", "" + objs[2]);

				// The post is made inside the inner try, so when encoding fails the empty code is
				// never sent.
				String code = "";
				try {
					code = URLEncoder.encode(jsonObject.toString(), "UTF-8");
					post(getUrl("openim_findstudentgroup"), code, what);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

	}
}
