/*
 * Holds one typed entry from a server reply: a whole-number size plus a type, its description and
 * an id, all as strings. It is filled either field by field or in one pass from a JSONObject.
 */
package com.renvivo.parents.data;


import com.renvivo.parents.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * NewContastModel (fields named after the keys of the server's json).
 */
public class NewContastModel implements Serializable {
	public int size;
	public String type = "";
	public String typeDesc = "";
	public String typeid = "";

	public NewContastModel() {
	}

	/**
	 * Each key is read through JsonUtils, so what a missing or mistyped key yields is decided
	 * there. A JSONException it throws leaves no object built.
	 */
	public NewContastModel(JSONObject obj) throws JSONException {
		size = JsonUtils.getInt(obj, "size");
		type = JsonUtils.getString(obj, "type");
		typeDesc = JsonUtils.getString(obj, "typeDesc");
		typeid = JsonUtils.getString(obj, "typeid");
	}

	public int getSize() {
		return size;
	}

	public String getType() {
		return type;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

}
