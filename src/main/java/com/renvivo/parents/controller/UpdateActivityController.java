/*
 * Sends an edited activity to "editactivity" as URL-encoded JSON, taking fields from args by fixed
 * position: 0 is the id, 1 the title, 2 the content and 3 the image URL list. Positions 4 to 9 are
 * the start date, end date, class ids, tel, contact and fill people count.
 */
package com.renvivo.parents.controller;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateActivityController extends BaseController{

	@Override
	public void contentRequest(int results, Object... args) {
		JSONObject obj = new JSONObject();
		try {
		    obj.put("id" ,args[0]+"");
			obj.put("title", args[1]+"");
			obj.put("content", args[2]+"");
			obj.put("startdate", args[4]+"");
			obj.put("enddate", args[5]+"");
			obj.put("classids", args[6]+"");
			obj.put("tel", args[7]+"");
			obj.put("contact", args[8]+"");
			obj.put("fillpeoplecount", args[9]+"");
			// args[3] must be an ArrayList or null. A null or empty list yields an empty
			// "imageurl" array, which is always sent.
			List<String> path = (ArrayList<String>) args[3];
			JSONArray js = new JSONArray();
			if (path != null && path.size() > 0) {
				for (int i = 0; i < path.size(); i++) {
					js.put(path.get(i));
				}
			}
			obj.put("imageurl", js);
			
			String jsonParams = obj.toString();
			jsonParams = URLEncoder.encode(jsonParams, "UTF-8");
			send(getUrl("editactivity"), jsonParams,false,results);
		} catch(Exception e){
			// Fewer than ten args, or a wrong type for args[3], lands here and nothing is sent.
			e.printStackTrace();
		}
	}
}
