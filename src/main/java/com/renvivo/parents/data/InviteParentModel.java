/*
 * A parent shown as invitable, with avatar, id, parent identity, phone and a canInvite flag. It
 * can be built from a server json object, where missing keys give "" or false, or from a Parcel.
 * The Parcel constructor reads in the same order writeToParcel writes. The unqualified Creator
 * resolves to Parcelable.Creator, because the class inherits member types from the
 * android.os.Parcelable interface it names in full.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;


/**
 * InviteParentModel (fields named after the keys of the server's json).
 */
public class InviteParentModel implements android.os.Parcelable {
	public String avatarurl = "";
	public String id = "";
	public String parentidentify = "";
	public String tel = "";
	public boolean canInvite;

	public InviteParentModel() {
	}

	/**
	 * The order must match writeToParcel: four strings, then the canInvite byte. A change on one
	 * side only would shift every later value.
	 */
	protected InviteParentModel(android.os.Parcel in) {
		avatarurl = in.readString();
		id = in.readString();
		parentidentify = in.readString();
		tel = in.readString();
		// Any nonzero byte reads as true, matching the 1 written for true.
		canInvite = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeString(avatarurl);
		dest.writeString(id);
		dest.writeString(parentidentify);
		dest.writeString(tel);
		dest.writeByte((byte) (canInvite ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<InviteParentModel> CREATOR = new Creator<InviteParentModel>() {
		@Override
		public InviteParentModel createFromParcel(android.os.Parcel in) {
			return new InviteParentModel(in);
		}

		@Override
		public InviteParentModel[] newArray(int size) {
			return new InviteParentModel[size];
		}
	};

	/**
	 * Each string key falls back to "" when it is absent. canInvite is false when absent or not a
	 * boolean; org.json's optBoolean also accepts the text "true" or "false".
	 */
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
