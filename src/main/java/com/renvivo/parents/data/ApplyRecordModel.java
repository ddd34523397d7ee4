package com.renvivo.parents.data;


import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ApplyRecordModel: one follow-up visit record of an application (fields named after the keys of
 * the server's json, request openbook_getvisitlist).
 */
public class ApplyRecordModel implements Serializable {
	public String id = "";
	public String content = "";
	public String date = "";

	public ApplyRecordModel() {
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	/** The records of a json array; an empty or broken answer gives the records read so far. */
	public static ArrayList<ApplyRecordModel> parserDatas(String data) {
		ArrayList<ApplyRecordModel> models = new ArrayList<>();
		if (TextUtils.isEmpty(data)) {
			return models;
		}
		try {
			JSONArray root = new JSONArray(data.trim());
			for (int i = 0; i < root.length(); i++) {
				JSONObject obj = root.getJSONObject(i);
				ApplyRecordModel model = new ApplyRecordModel();
				model.id = obj.optString("id", "");
				model.content = obj.optString("content", "");
				model.date = obj.optString("date", "");
				models.add(model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return models;
	}
}
