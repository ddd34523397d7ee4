/*
 * Holds one entry of a user's related activity: a comment with its author, the parent comment it
 * answers, and the action it belongs to with that action's text, images and publisher name. The
 * constructor reads every field from a JSON object once; afterwards getters and setters only read
 * and replace the stored values. Missing string keys become empty strings, while the two numeric
 * fields get their own defaults.
 */
package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRelateModel {

	private String id;
	/**
	 * Read with getInt, so a present but non-numeric value throws JSONException; an absent key
	 * gives 0.
	 */
	private int parentcommentid;
	private String parentcommentname;
	private String parentcommentcontent;
	private String userid;
	private String username;
	private String avatarurl;
	private String usertype;
	private String content;
	/**
	 * Kept as the raw server string; no date conversion happens here, unlike the createtime
	 * handling in the director message model.
	 */
	private String createdate;
	/**
	 * Stored as a string, not a boolean, exactly as the server sent it.
	 */
	private String enabled;
	private String actionid;
	private String actioncontent;
	private String actionbigimage;
	private String actionimage;
	private String actionpublishername;
	private int tag;

	/**
	 * Throws JSONException instead of defaulting when a key exists but cannot be read as the
	 * requested type, so a caller looping over an array loses the remaining items unless it
	 * catches per item.
	 */
	public MyRelateModel(JSONObject data) throws JSONException {
		id = data.has("id") ? data.getString("id") : "";
		parentcommentid = data.has("parentcommentid") ? data
				.getInt("parentcommentid") : 0;
		parentcommentname = data.has("parentcommentname") ? data
				.getString("parentcommentname") : "";
		parentcommentcontent = data.has("parentcommentcontent") ? data
				.getString("parentcommentcontent") : "";
		userid = data.has("userid") ? data.getString("userid") : "";
		username = data.has("username") ? data.getString("username") : "";
		avatarurl = data.has("avatarurl") ? data.getString("avatarurl") : "";
		usertype = data.has("usertype") ? data.getString("usertype") : "";
		content = data.has("content") ? data.getString("content") : "";
		createdate = data.has("createdate") ? data.getString("createdate")
				: "";
		enabled = data.has("enabled") ? data.getString("enabled") : "";
		actionid = data.has("actionid") ? data.getString("actionid") : "";
		actioncontent = data.has("actioncontent") ? data
				.getString("actioncontent") : "";
		actionbigimage = data.has("actionbigimage") ? data
				.getString("actionbigimage") : "";
		actionimage = data.has("actionimage") ? data.getString("actionimage")
				: "";
		actionpublishername = data.has("actionpublishername") ? data
				.getString("actionpublishername") : "";
		// A missing tag defaults to 1, whereas a missing parentcommentid defaults to 0.
		tag = data.has("tag") ? data.getInt("tag") : 1;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getParentcommentid() {
		return parentcommentid;
	}

	public void setParentcommentid(int parentcommentid) {
		this.parentcommentid = parentcommentid;
	}

	public String getParentcommentname() {
		return parentcommentname;
	}

	public void setParentcommentname(String parentcommentname) {
		this.parentcommentname = parentcommentname;
	}

	public String getParentcommentcontent() {
		return parentcommentcontent;
	}

	public void setParentcommentcontent(String parentcommentcontent) {
		this.parentcommentcontent = parentcommentcontent;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getActionid() {
		return actionid;
	}

	public void setActionid(String actionid) {
		this.actionid = actionid;
	}

	public String getActioncontent() {
		return actioncontent;
	}

	public void setActioncontent(String actioncontent) {
		this.actioncontent = actioncontent;
	}

	public String getActionbigimage() {
		return actionbigimage;
	}

	public void setActionbigimage(String actionbigimage) {
		this.actionbigimage = actionbigimage;
	}

	public String getActionimage() {
		return actionimage;
	}

	public void setActionimage(String actionimage) {
		this.actionimage = actionimage;
	}

	public String getActionpublishername() {
		return actionpublishername;
	}

	public void setActionpublishername(String actionpublishername) {
		this.actionpublishername = actionpublishername;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

}
