/*
 * Holds one teacher's name with an exps value, read from a JSON object where a missing key leaves
 * an empty string; the no-argument constructor keeps both fields empty.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * TeacherActivationRateModel (fields named after the keys of the server's json).
 */
public class TeacherActivationRateModel implements Serializable {
	public String exps = "";
	public String teacher_name = "";

	public TeacherActivationRateModel() {
	}

	public TeacherActivationRateModel(JSONObject json) {
		exps = json.optString("exps", "");
		teacher_name = json.optString("teacher_name", "");
	}

	public String getExps() {
		return exps;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

}
