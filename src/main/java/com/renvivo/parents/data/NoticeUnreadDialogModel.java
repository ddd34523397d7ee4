package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * NoticeUnreadDialogModel (fields named after the keys of the server's json).
 */
public class NoticeUnreadDialogModel implements Serializable {
	public String name = "";
	public String tel = "";

	public NoticeUnreadDialogModel() {
	}

	public NoticeUnreadDialogModel(JSONObject json) {
		name = json.optString("name", "");
		tel = json.optString("tel", "");
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

}
