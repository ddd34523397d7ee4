/*
 * Submits review decisions. Each DynamicCheckModel in params[0] becomes an object with its id as
 * "actionid" and a "state" of "1" or "0". The array text is URL-encoded as UTF-8 and posted
 * through mHttpRequest with needEncode false.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.data.DynamicCheckModel;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckDynamicController extends BaseController {
	@Override
	public void contentRequest(int cmd, Object... params) {
		@SuppressWarnings("unchecked")
		ArrayList<DynamicCheckModel> models = (ArrayList<DynamicCheckModel>) params[0];
		try {
			JSONArray array = new JSONArray();
			for (int i = 0; i < models.size(); i++) {
				JSONObject object = new JSONObject();
				DynamicCheckModel dynamic = models.get(i);
				object.put("actionid", dynamic.getId());
				// Only status 1 maps to "1"; any other status, such as 0 or 2, is sent as "0".
				object.put("state", dynamic.getStatus() == 1 ? "1" : "0");
				array.put(object);
			}
			String str = URLEncoder.encode(array.toString(), "UTF-8");  
			mHttpRequest.sendRequest(getUrl("reviewaction"), str,
					false, cmd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
