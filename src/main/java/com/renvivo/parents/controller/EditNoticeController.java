/*
 * Saves an edited notice by copying fields from the caller's map into a JSON object, turning the
 * image URL list into a JSON array, and attaching audio media when mediatype is 2. The JSON text
 * is then URL-encoded as UTF-8 and sent to editschoolnotify.
 */
package com.renvivo.parents.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Function :编辑公告接口
 */
public class EditNoticeController extends BaseController {

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		HashMap<String, Object> map = (HashMap<String, Object>) args[0];
		JSONObject settings = new JSONObject();
		// Any exception in this block, such as a failed cast of imageurl or an encoding error, is
		// printed, and nothing is sent.
		try {
			settings.put("id", map.get("id"));
			settings.put("title", map.get("title"));
			settings.put("classids", map.get("classids"));
			settings.put("content", map.get("content"));
			List<String> list = (ArrayList<String>) map.get("imageurl");
			JSONArray array = new JSONArray();
			// A null or empty image list still yields an empty JSON array, so the imageurl key is
			// always present.
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					array.put(list.get(i));
				}
			}
			settings.put("imageurl", array);
			String mediatype = "" + map.get("mediatype");
			settings.put("mediatype", map.get("mediatype"));
			if ("2".equals(mediatype)) {
				JSONObject media = new JSONObject();
				JSONArray array1 = new JSONArray();
				array1.put("" + map.get("fileurl"));
				media.put("fileurl", array1);
				media.put("duration", map.get("duration"));
				settings.put("media", media);
			}
			String urlencode = java.net.URLEncoder.encode(settings.toString(), "UTF-8");
			send(getUrl("editschoolnotify"), urlencode,false, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
