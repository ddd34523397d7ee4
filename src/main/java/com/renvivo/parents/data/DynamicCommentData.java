/*
 * Holds one comment on a post, including the name and id of the comment it replies to, and fills
 * its nine string fields either from the server's JSON or from a Parcel. It can also travel by
 * Java serialization.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * DynamicCommentData (fields named after the keys of the server's json).
 */
public class DynamicCommentData implements Serializable, Parcelable {
	public String actionid = "";
	public String content = "";
	public String name = "";
	public String parentcommentname = "";
	public String enabled = "";
	public String id = "";
	public String parentcommentid = "";
	public String userid = "";
	public String username = "";

	public DynamicCommentData() {
	}

	/**
	 * Every key is optional: a missing one leaves its field as "" rather than throwing.
	 */
	public DynamicCommentData(JSONObject json) {
		actionid = json.optString("actionid", "");
		content = json.optString("content", "");
		name = json.optString("name", "");
		parentcommentname = json.optString("parentcommentname", "");
		enabled = json.optString("enabled", "");
		id = json.optString("id", "");
		parentcommentid = json.optString("parentcommentid", "");
		userid = json.optString("userid", "");
		username = json.optString("username", "");
	}

	public String getActionid() {
		return actionid;
	}

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public String getParentcommentname() {
		return parentcommentname;
	}

	/**
	 * Reads the nine strings in the order writeToParcel writes them; a field added to one method
	 * must go at the same position in the other, or every later field shifts.
	 */
	protected DynamicCommentData(Parcel in) {
		actionid = in.readString();
		content = in.readString();
		name = in.readString();
		parentcommentname = in.readString();
		enabled = in.readString();
		id = in.readString();
		parentcommentid = in.readString();
		userid = in.readString();
		username = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(actionid);
		dest.writeString(content);
		dest.writeString(name);
		dest.writeString(parentcommentname);
		dest.writeString(enabled);
		dest.writeString(id);
		dest.writeString(parentcommentid);
		dest.writeString(userid);
		dest.writeString(username);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Rebuilds comments through the Parcel constructor, so its field order decides what comes
	 * back; newArray only allocates.
	 */
	public static final Creator<DynamicCommentData> CREATOR = new Creator<DynamicCommentData>() {
		@Override
		public DynamicCommentData createFromParcel(Parcel in) {
			return new DynamicCommentData(in);
		}

		@Override
		public DynamicCommentData[] newArray(int size) {
			return new DynamicCommentData[size];
		}
	};
}
