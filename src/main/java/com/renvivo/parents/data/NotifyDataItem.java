/*
 * Holds one notification as the server sends it: text fields, author and school ids, a media type,
 * unread state and a list of image URLs. The JSONObject constructor copies each key into the field
 * of the same name, except the image list. After that, the setters let screens edit the copy
 * locally. The class is Serializable but not Parcelable, so it travels between screens through
 * Java serialization.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;
import java.util.List;
import java.util.ArrayList;

import java.io.Serializable;

/**
 * NotifyDataItem (fields named after the keys of the server's json).
 */
public class NotifyDataItem implements Serializable {
	public String audittype = "";
	public String avatarurl = "";
	public String content = "";
	public String createdate = "";
	public String createuserid = "";
	public String duration = "";
	public String fileurl = "";
	public String id = "";
	/**
	 * Filled from the json key "image", not "imageList". It starts empty so the constructor can
	 * append to it.
	 */
	public ArrayList<String> imageList = new ArrayList<String>();
	/**
	 * An int read with optInt; which numbers mean which media is not set here.
	 */
	public int mediatype;
	public String publishname = "";
	public String shareurl = "";
	public String title = "";
	/**
	 * Kept as the server's string, separate from the numeric unreadcount below.
	 */
	public String unread = "";
	/**
	 * Read with optInt, so a missing or non-numeric value becomes 0.
	 */
	public int unreadcount;
	/**
	 * A missing "select" key gives false; setSelect changes it afterwards.
	 */
	public boolean select;
	public String cancomment = "";
	public String createusertype = "";
	public String notifyto = "";
	public String schoolid = "";
	public String status = "";

	public NotifyDataItem() {
	}

	/**
	 * Each optString uses "" as its fallback, so every string field is non-null after this
	 * constructor. Numbers fall back to 0.
	 */
	public NotifyDataItem(JSONObject json) {
		audittype = json.optString("audittype", "");
		avatarurl = json.optString("avatarurl", "");
		content = json.optString("content", "");
		createdate = json.optString("createdate", "");
		createuserid = json.optString("createuserid", "");
		duration = json.optString("duration", "");
		fileurl = json.optString("fileurl", "");
		id = json.optString("id", "");
		mediatype = json.optInt("mediatype", 0);
		publishname = json.optString("publishname", "");
		shareurl = json.optString("shareurl", "");
		title = json.optString("title", "");
		unread = json.optString("unread", "");
		unreadcount = json.optInt("unreadcount", 0);
		select = json.optBoolean("select");
		cancomment = json.optString("cancomment", "");
		createusertype = json.optString("createusertype", "");
		notifyto = json.optString("notifyto", "");
		schoolid = json.optString("schoolid", "");
		status = json.optString("status", "");
		// A missing "image" key, or one that is not an array, gives null here, and the list then
		// stays empty.
		org.json.JSONArray image = json.optJSONArray("image");
		for (int i = 0; image != null && i < image.length(); i++) {
			// optString turns each element into its string form.
			imageList.add(image.optString(i));
		}
	}

	public String getAudittype() {
		return audittype;
	}

	public String getAvatarurl() {
		return avatarurl;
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

	public String getCreateuserid() {
		return createuserid;
	}

	public void setCreateuserid(String createuserid) {
		this.createuserid = createuserid;
	}

	public String getDuration() {
		return duration;
	}

	public String getFileurl() {
		return fileurl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the live list, so changes made by a caller show in this item.
	 */
	public ArrayList<String> getImageList() {
		return imageList;
	}

	/**
	 * Replaces the list reference, and null is accepted.
	 */
	public void setImageList(ArrayList<String> imageList) {
		this.imageList = imageList;
	}

	public int getMediatype() {
		return mediatype;
	}

	public String getPublishname() {
		return publishname;
	}

	public void setPublishname(String publishname) {
		this.publishname = publishname;
	}

	public String getShareurl() {
		return shareurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUnread() {
		return unread;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

	public int getUnreadcount() {
		return unreadcount;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setCancomment(String cancomment) {
		this.cancomment = cancomment;
	}

	public void setCreateusertype(String createusertype) {
		this.createusertype = createusertype;
	}

	public void setNotifyto(String notifyto) {
		this.notifyto = notifyto;
	}

	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
