/*
 * Holds one user's details read from a JSON object: avatar, class names, name, phone, role name,
 * user id and user name as strings, with a missing key giving an empty string. The no-argument
 * constructor leaves every string empty and the flag at 0.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * UserdetailModel (fields named after the keys of the server's json).
 */
public class UserdetailModel implements Serializable {
	public String avatarurl = "";
	public String classesName = "";
	public int isSendMessage;
	public String name = "";
	public String phoneNum = "";
	public String roleName = "";
	public String userId = "";
	public String userName = "";

	public UserdetailModel() {
	}

	public UserdetailModel(JSONObject json) {
		avatarurl = json.optString("avatarurl", "");
		classesName = json.optString("classesName", "");
		// isSendMessage is an int flag; a missing or non-numeric value reads as 0.
		isSendMessage = json.optInt("isSendMessage", 0);
		name = json.optString("name", "");
		phoneNum = json.optString("phoneNum", "");
		roleName = json.optString("roleName", "");
		userId = json.optString("userId", "");
		userName = json.optString("userName", "");
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public String getClassesName() {
		return classesName;
	}

	public int getIsSendMessage() {
		return isSendMessage;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

}
