package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * PickPeopleModel (fields named after the keys of the server's json).
 */
public class PickPeopleModel implements Serializable {
	public String id = "";
	public String imageurl = "";

	public PickPeopleModel() {
	}

	public PickPeopleModel(JSONObject json) {
		id = json.optString("id", "");
		imageurl = json.optString("imageurl", "");
	}

	public String getId() {
		return id;
	}

	public String getImageurl() {
		return imageurl;
	}

}
