/*
 * Holds one homework entry (its text, publisher, unread marker, creator and school ids), filled
 * from the server's JSON or through setters. Most fields are strings that default to "", so a
 * missing value reads as empty rather than null.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * HomeWorkModel (fields named after the keys of the server's json).
 */
public class HomeWorkModel implements Serializable {
	public String create_time = "";
	public String descript = "";
	public String id = "";
	public ArrayList<String> imageList = new ArrayList<>();
	public String name = "";
	public String publishname = "";
	public int suduIndex;
	public String unread = "";
	public String createuserid = "";
	public String createusertype = "";
	public String homeworkid = "";
	public String schoolid = "";

	public HomeWorkModel() {
	}

	/**
	 * Reads eleven keys; imageList is not among them and stays empty until something adds to the
	 * list that getImageList returns.
	 */
	public HomeWorkModel(JSONObject json) {
		create_time = json.optString("create_time", "");
		descript = json.optString("descript", "");
		id = json.optString("id", "");
		name = json.optString("name", "");
		publishname = json.optString("publishname", "");
		// optInt yields 0 when suduIndex is missing or not a number.
		suduIndex = json.optInt("suduIndex");
		unread = json.optString("unread", "");
		createuserid = json.optString("createuserid", "");
		createusertype = json.optString("createusertype", "");
		homeworkid = json.optString("homeworkid", "");
		schoolid = json.optString("schoolid", "");
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the live list, not a copy, so additions made through it change this model.
	 */
	public ArrayList<String> getImageList() {
		return imageList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPublishname() {
		return publishname;
	}

	public void setPublishname(String publishname) {
		this.publishname = publishname;
	}

	public int getSuduIndex() {
		return suduIndex;
	}

	public void setSuduIndex(int suduIndex) {
		this.suduIndex = suduIndex;
	}

	public String getUnread() {
		return unread;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

	/**
	 * createuserid, createusertype, homeworkid and schoolid have setters but no getters; their
	 * fields are public.
	 */
	public void setCreateuserid(String createuserid) {
		this.createuserid = createuserid;
	}

	public void setCreateusertype(String createusertype) {
		this.createusertype = createusertype;
	}

	public void setHomeworkid(String homeworkid) {
		this.homeworkid = homeworkid;
	}

	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}

}
