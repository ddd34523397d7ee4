/*
 * Turns a JSON array response into a list of user entries, one model per array object, built by
 * the JSONObject constructor. Missing keys fall back to empty strings, except isofficial, which
 * defaults to "0".
 */
package com.renvivo.parents.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansAndAttentionModel {

	public String userid;
	public String username;
	public String userheader;
	public String islinked;
	public String isofficial;
	/**
	 * Not read from JSON, so it starts false for every parsed entry.
	 */
	public boolean isHandlerRequesting = false;

	public FansAndAttentionModel(JSONObject json) throws JSONException {
		userid = json.has("userid") ? json.getString("userid") : "";
		username = json.has("username") ? json.getString("username") : "";
		userheader = json.has("userheader") ? json.getString("userheader") : "";
		islinked = json.has("islinked") ? json.getString("islinked") : "";
		isofficial = json.has("isofficial") ? json.getString("isofficial") : "0";
	}

	public static List<FansAndAttentionModel> parseFansAndAttentionModel(String response) {
		List<FansAndAttentionModel> list = new ArrayList<FansAndAttentionModel>();
		try {
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				FansAndAttentionModel model = new FansAndAttentionModel(json);
				list.add(model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

}
