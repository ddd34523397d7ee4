/*
 * Holds one application as text fields that default to empty, plus an int type. parserDatas builds
 * a list of these from the text of a json array, filling each field by its key and falling back to
 * "" or 0 when the key is absent.
 */
package com.renvivo.parents.data;


import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ApplyModel (fields named after the keys of the server's json, request openbook_getbooklist).
 */
public class ApplyModel implements Serializable {
	public String age = "";
	public String date = "";
	public String id = "";
	public String name = "";
	public String source = "";
	public String tel = "";
	public int type;

	public ApplyModel() {
	}

	public String getAge() {
		return age;
	}

	public String getDate() {
		return date;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSource() {
		return source;
	}

	public String getTel() {
		return tel;
	}

	public void setType(int type) {
		this.type = type;
	}

	/** The applications of a json array; an empty or broken answer gives the ones read so far. */
	public static ArrayList<ApplyModel> parserDatas(String data) {
		// The list is created first, so empty input and parse errors both return a list and never
		// null.
		ArrayList<ApplyModel> models = new ArrayList<>();
		if (TextUtils.isEmpty(data)) {
			return models;
		}
		try {
			JSONArray root = new JSONArray(data.trim());
			for (int i = 0; i < root.length(); i++) {
				// getJSONObject throws on an element that is not an object, which ends the loop.
				// The models already added are still returned.
				JSONObject obj = root.getJSONObject(i);
				ApplyModel model = new ApplyModel();
				model.age = obj.optString("age", "");
				model.date = obj.optString("date", "");
				model.id = obj.optString("id", "");
				model.name = obj.optString("name", "");
				model.source = obj.optString("source", "");
				model.tel = obj.optString("tel", "");
				// optInt gives 0 when type is missing or not numeric, and converts numeric text
				// such as "2" to 2.
				model.type = obj.optInt("type");
				models.add(model);
			}
		} catch (JSONException e) {
			// The exception is only printed, so a caller cannot tell a broken answer from a short
			// one.
			e.printStackTrace();
		}
		return models;
	}
}
