/*
 * Holds a chat group's avatar, id and name as text. The json constructor reads the keys avatar,
 * groupId and groupName and uses "" for any key that is missing.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * ChatGroupContactModel (fields named after the keys of the server's json).
 */
public class ChatGroupContactModel implements Serializable {
	public String avatar = "";
	public String groupId = "";
	public String groupName = "";

	public ChatGroupContactModel() {
	}

	/**
	 * Keys are matched case-sensitively, so "groupid" in an answer would leave groupId empty.
	 */
	public ChatGroupContactModel(JSONObject json) {
		avatar = json.optString("avatar", "");
		groupId = json.optString("groupId", "");
		groupName = json.optString("groupName", "");
	}

	public String getAvatar() {
		return avatar;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

}
