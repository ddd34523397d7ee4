package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Message (fields named after the keys of the server's json).
 */
public class Message implements Serializable {
	public String content = "";
	public String fromuserid = "";
	public String id = "";
	public String tag = "";
	public String thumburl = "";
	public String time = "";
	public String touserrole = "";
	public boolean right;
	public String viewtype = "";
	/** The message's extra payload: the server's "extra" text, or a local video's info while it is sent. */
	public Object extra = "";

	public Message() {
	}

	public Message(JSONObject json) {
		content = json.optString("content", "");
		fromuserid = json.optString("fromuserid", "");
		id = json.optString("id", "");
		tag = json.optString("tag", "");
		thumburl = json.optString("thumburl", "");
		time = json.optString("time", "");
		touserrole = json.optString("touserrole", "");
		right = json.optBoolean("right");
		viewtype = json.optString("viewtype", "");
		extra = json.optString("extra", "");
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFromuserid() {
		return fromuserid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public String getTime() {
		return time;
	}

	public String getTouserrole() {
		return touserrole;
	}

	public void setTouserrole(String touserrole) {
		this.touserrole = touserrole;
	}

	public boolean isRight() {
		return right;
	}

	/**
	 * The chat row type (0..5): text, image or video (tag "0", "1", "3"), plus 3 when the message is
	 * the right-hand side's.
	 */
	public int getViewtype() {
		int kind = "1".equals(tag) ? 1 : "3".equals(tag) ? 2 : 0;
		return (right ? 3 : 0) + kind;
	}

	/** Puts the message on the right when it comes from the user shown on the right (rightID). */
	public void setViewtype(String rightID) {
		this.viewtype = rightID;
		this.right = rightID != null && rightID.equals(fromuserid);
	}

}
