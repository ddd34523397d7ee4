/*
 * Builds an activity JSON object from nine positional params, URL-encodes it as UTF-8, and sends
 * the text to openactivity_releaseactivity.
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布活动选项卡
 */
public class PublishActivityController extends BaseController {
	@Override
	public void contentRequest(int reqCode, Object... params) {
		JSONObject json = new JSONObject();
		// Fewer than nine params, or a param of the wrong type, throws inside this try and is only
		// printed, so nothing is sent.
		try {
			json.put("title", params[0] + "");
			json.put("content", params[1] + "");

			json.put("startdate", params[3] + "");
			json.put("enddate", params[4] + "");
			json.put("classids", params[5] + "");
			json.put("tel", params[6] + "");
			json.put("contact", params[7] + "");
			json.put("fillpeoplecount", params[8] + "");
			// params[2] must be an ArrayList of image URLs; null or empty gives an empty imageurl
			// array, and any other list type fails the cast.
			@SuppressWarnings("unchecked")
			List<String> urls = (ArrayList<String>) params[2];
			JSONArray array = new JSONArray();
			if (urls != null && urls.size() > 0) {
				for (int i = 0; i < urls.size(); i++) {
					array.put(urls.get(i));
				}
			}
			json.put("imageurl", array);
			String encodeds = URLEncoder.encode(json.toString(),
					"UTF-8");
			send(getUrl("openactivity_releaseactivity"), encodeds, false, reqCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
