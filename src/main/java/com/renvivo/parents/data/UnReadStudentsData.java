/*
 * Holds one row of an unread list: a person with an id, name, role and title, plus two position
 * fields and an item type that tells a person row from a group title row. The JSON constructor
 * fills everything except the dialog list, which only its setter fills and which stays null until
 * then.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;
import java.util.List;
import java.util.ArrayList;

import java.io.Serializable;

/**
 * UnReadStudentsData (fields named after the keys of the server's json).
 */
public class UnReadStudentsData implements Serializable {
	public String id = "";
	public String name = "";
	public ArrayList<NoticeUnreadDialogModel> noticeUnreadDialogData;
	public String role = "";
	public String title = "";
	public int typeNextPosition;
	public int typePosition;
	/** 0 a group title row, 1 a person (the server sends only people). */
	public int itemType = 1;

	public UnReadStudentsData() {
	}

	public UnReadStudentsData(JSONObject json) {
		id = json.optString("id", "");
		name = json.optString("name", "");
		role = json.optString("role", "");
		title = json.optString("title", "");
		// optInt without a fallback gives 0 when the key is missing or not a number, so both
		// position fields default to 0.
		typeNextPosition = json.optInt("typeNextPosition");
		typePosition = json.optInt("typePosition");
		// Falls back to 1, so a row counts as a person unless the JSON says otherwise.
		itemType = json.optInt("itemType", 1);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<NoticeUnreadDialogModel> getNoticeUnreadDialogData() {
		return noticeUnreadDialogData;
	}

	public void setNoticeUnreadDialogData(ArrayList<NoticeUnreadDialogModel> noticeUnreadDialogData) {
		this.noticeUnreadDialogData = noticeUnreadDialogData;
	}

	public String getRole() {
		return role;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTypeNextPosition() {
		return typeNextPosition;
	}

	public void setTypeNextPosition(int typeNextPosition) {
		this.typeNextPosition = typeNextPosition;
	}

	public int getTypePosition() {
		return typePosition;
	}

	public void setTypePosition(int typePosition) {
		this.typePosition = typePosition;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

}
