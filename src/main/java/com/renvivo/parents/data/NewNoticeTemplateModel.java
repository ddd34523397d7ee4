/*
 * Holds a named notice template with its id and its data text, read from a JSONObject or set
 * directly.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * NewNoticeTemplateModel (fields named after the keys of the server's json).
 */
public class NewNoticeTemplateModel implements Serializable {
	public String data = "";
	public String id = "";
	public String name = "";

	public NewNoticeTemplateModel() {
	}

	/**
	 * optString with an empty default turns any missing key into "", so the fields start non-null
	 * after this constructor.
	 */
	public NewNoticeTemplateModel(JSONObject json) {
		data = json.optString("data", "");
		id = json.optString("id", "");
		name = json.optString("name", "");
	}

	public String getData() {
		return data;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
