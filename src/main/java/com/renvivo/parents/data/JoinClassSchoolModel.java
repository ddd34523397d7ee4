package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * JoinClassSchoolModel (fields named after the keys of the server's json).
 */
public class JoinClassSchoolModel implements Serializable {
	public String fullName = "";
	public String schoolId = "";

	public JoinClassSchoolModel() {
	}

	public JoinClassSchoolModel(JSONObject json) {
		fullName = json.optString("fullName", "");
		schoolId = json.optString("schoolId", "");
	}

	public String getFullName() {
		return fullName;
	}

	public String getSchoolId() {
		return schoolId;
	}

}
