/*
 * Turns one JSON object into a director's message-list entry: the contact's own id, name, phone,
 * avatar and role, plus a list of Parents records built from its "userlist" array. All parsing
 * happens once in the constructor; afterwards the object is a plain holder whose getters and
 * setters read and replace the stored values. A missing key becomes an empty string rather than
 * null, so readers can call string methods without checks.
 */
package com.renvivo.parents.data;

import com.renvivo.parents.utils.DateUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListForDirectorModel {

	private String id;
	private String name;
	private String tel;
	private String avatarurl;
	private ArrayList<Parents> parents = new ArrayList<Parents>();
	private String userrole;

	/**
	 * Throws JSONException when a present key has the wrong shape, for example a "userlist" that
	 * is not an array, so one bad entry aborts the whole object.
	 */
	public MessageListForDirectorModel(JSONObject object) throws JSONException {
		id = object.has("id") ? object.getString("id") : "";
		name = object.has("name") ? object.getString("name") : "";
		tel = object.has("tel") ? object.getString("tel") : "";
		avatarurl = object.has("avatarurl") ? object.getString("avatarurl")
				: "";
		userrole = object.has("userrole") ? object.getString("userrole") : "";
		if (object.has("userlist")) {
			JSONArray jsonArray = object.getJSONArray("userlist");
			for (int i = 0; i < jsonArray.length(); i++) {
				Parents parents = new Parents();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				parents.avatarurl = jsonObject.has("avatarurl") ? jsonObject
						.getString("avatarurl") : "";
				parents.name = jsonObject.has("name") ? jsonObject
						.getString("name") : "";
				parents.fromuserid = jsonObject.has("fromuserid") ? jsonObject
						.getString("fromuserid") : "";
				parents.content = jsonObject.has("content") ? jsonObject
						.getString("content") : "";
				parents.thumburl = jsonObject.has("thumburl") ? jsonObject
						.getString("thumburl") : "";
				parents.createtime = jsonObject.has("createtime") ? jsonObject
						.getString("createtime") : "";
				parents.fromuserrole = jsonObject.has("fromuserrole") ? jsonObject
						.getString("fromuserrole") : "";
				parents.tag = jsonObject.has("tag") ? jsonObject.getString("tag")
						: "";

				// Rows tagged "1" or "3" have their text content replaced by a fixed bracketed
				// label; any other tag, including the empty one from a missing key, keeps the
				// server content.
				if ("1".equals(parents.tag)) {
					parents.content = "[图片]";
				} else if ("3".equals(parents.tag)) {
					parents.content = "[视频]";
				}

				// Runs after the tag check and overwrites the field, so the createtime held in the
				// list is the DateUtil result, not the raw server string.
				parents.createtime = DateUtil
						.getAfterNumberOfDays(parents.createtime);
				this.parents.add(parents);

			}
		}
	}

	public String getUserrole() {
		return userrole;
	}

	public void setUserrole(String userrole) {
		this.userrole = userrole;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	public ArrayList<Parents> getParents() {
		return parents;
	}

	public void setParents(ArrayList<Parents> parents) {
		this.parents = parents;
	}

	/**
	 * One row of the userlist array; its fields are public and filled directly by the enclosing
	 * constructor.
	 */
	public static class Parents {
		public String avatarurl;
		public String content;
		public String createtime;
		public String fromuserid;
		public String fromuserrole;
		public String name;
		public String tag;
		public String thumburl;
	}

}
