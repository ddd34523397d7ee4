package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * InviteParentModel (fields named after the keys of the server's json).
 */
public class InviteParentModel implements Serializable {
	public String avatarurl = "";
	public String id = "";
	public String parentidentify = "";
	public String tel = "";
	public boolean canInvite;

	public InviteParentModel() {
	}

	public InviteParentModel(JSONObject json) {
		avatarurl = json.optString("avatarurl", "");
		id = json.optString("id", "");
		parentidentify = json.optString("parentidentify", "");
		tel = json.optString("tel", "");
		canInvite = json.optBoolean("canInvite");
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentidentify() {
		return parentidentify;
	}

	public void setParentidentify(String parentidentify) {
		this.parentidentify = parentidentify;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public boolean isCanInvite() {
		return canInvite;
	}

	public void setCanInvite(boolean canInvite) {
		this.canInvite = canInvite;
	}

}
