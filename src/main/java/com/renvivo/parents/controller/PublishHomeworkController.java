/*
 * Builds a homework JSON body from positional arguments, URL-encodes it and sends it. objs[0] is
 * the name, objs[1] the image list, objs[2] the description, objs[3] class IDs and objs[4] grade
 * IDs, and the three text fields pass through "" + value, so a null becomes "null".
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布作业的controller
 * **/
public class PublishHomeworkController extends BaseController{

	@Override
	public void contentRequest(int what, Object... objs) {
		JSONObject object = new JSONObject();
		try {
			object.put("name", "" + objs[0]);
			object.put("descript", "" + objs[2]);
			object.put("classids", "" + objs[3]);
			object.put("gradeids", "" + objs[4]);
			// objs[1] must be an ArrayList or null; any other type throws, and the catch drops the
			// request.
			List<String> img = (ArrayList<String>) objs[1];
			JSONArray array = new JSONArray();
			// A null or empty list still yields an empty "imageurl" array, so the key is always
			// present.
			if (img != null && img.size() > 0) {
				for (int i = 0; i < img.size(); i++) {
					array.put(img.get(i));
				}
			}
			object.put("imageurl", array);
			String code = URLEncoder.encode(object.toString(), "UTF-8");
			send(getUrl("openhomework_releasehomework"),code,false,what);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
