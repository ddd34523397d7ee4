/*
 * Holds one school of the user, built from a JSON object or left at its defaults.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 用户所在的一所学校 (登录返回的 schools 列表中的一项).
 */
public class SchoolModel implements Serializable {
	private String id = "";
	private String schoolid = "";
	private String schoolname = "";
	/**
	 * Defaults to "0" here, and also when the JSON lacks the key.
	 */
	private String isgraduate = "0";

	public SchoolModel() {
	}

	public SchoolModel(JSONObject json) {
		id = json.optString("id", "");
		// A missing schoolid falls back to the id just read, so {"id":"5"} gives schoolid "5".
		schoolid = json.optString("schoolid", id);
		// A missing schoolname falls back to fullname, and then to an empty string.
		schoolname = json.optString("schoolname", json.optString("fullname", ""));
		isgraduate = json.optString("isgraduate", "0");
	}

	public String getId() {
		return id;
	}

	public String getSchoolid() {
		return schoolid;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public String getIsgraduate() {
		return isgraduate;
	}
}
