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
	public String extra = "";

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

	public void setViewtype(String viewtype) {
		this.viewtype = viewtype;
	}

}
