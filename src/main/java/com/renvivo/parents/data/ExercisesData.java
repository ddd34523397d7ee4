/*
 * Holds one record pairing a student with a parent's name and phone and a creation date, filled
 * from the server's JSON.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * ExercisesData (fields named after the keys of the server's json).
 */
public class ExercisesData implements Serializable {
	public String createdate = "";
	public String parentname = "";
	public String parenttel = "";
	public String studentname = "";

	public ExercisesData() {
	}

	/**
	 * A missing key leaves its field as "", so the getters return empty text rather than null
	 * after this constructor.
	 */
	public ExercisesData(JSONObject json) {
		createdate = json.optString("createdate", "");
		parentname = json.optString("parentname", "");
		parenttel = json.optString("parenttel", "");
		studentname = json.optString("studentname", "");
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getParentname() {
		return parentname;
	}

	public String getParenttel() {
		return parenttel;
	}

	public String getStudentname() {
		return studentname;
	}

}
