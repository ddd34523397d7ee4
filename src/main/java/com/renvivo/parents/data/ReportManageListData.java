/*
 * Holds one row of the report management list: a person's name, phone and avatar, the linked
 * baby's id and name, and two time strings. It is a RecyclerGroupData, so it can sit in a grouped
 * list.
 */
package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * ReportManageListData (fields named after the keys of the server's json).
 */
public class ReportManageListData extends RecyclerGroupData implements Serializable {
	/**
	 * Like every string field here, this starts as "" so display code gets a non-null value.
	 */
	public String avatarurl = "";
	public String babyid = "";
	public String babyname = "";
	public String id = "";
	public String name = "";
	public String phone = "";
	/**
	 * A separate string from times below; this class does not relate the two.
	 */
	public String time = "";
	public String times = "";

	/**
	 * Does not set itemType, so the row stays at type 0, which the base class treats as a title
	 * row, until setItemType is called.
	 */
	public ReportManageListData() {
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public String getBabyid() {
		return babyid;
	}

	public String getBabyname() {
		return babyname;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public String getTime() {
		return time;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}


	public void setBabyid(String babyid) {
		this.babyid = babyid;
	}

	public void setBabyname(String babyname) {
		this.babyname = babyname;
	}
}
