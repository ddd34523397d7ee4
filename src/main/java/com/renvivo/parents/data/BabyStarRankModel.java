/*
 * Holds a student's name and flower count, both as text. The json constructor fills each with ""
 * when its key is missing.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * BabyStarRankModel (fields named after the keys of the server's json).
 */
public class BabyStarRankModel implements Serializable {
	public String flowers = "";
	public String student_name = "";

	public BabyStarRankModel() {
	}

	public BabyStarRankModel(JSONObject json) {
		flowers = json.optString("flowers", "");
		student_name = json.optString("student_name", "");
	}

	public String getFlowers() {
		return flowers;
	}

	public String getStudent_name() {
		return student_name;
	}

}
