/*
 * Holds one baby group entry plus a local isSelector flag. It can travel as Serializable or as a
 * Parcelable. The parcel carries the four strings in a fixed order, followed by the flag as one
 * byte.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * BabyGroupModel (fields named after the keys of the server's json).
 */
public class BabyGroupModel implements Serializable, Parcelable {
	public String groupid = "";
	public String name = "";
	public String avatarurl = "";
	public String id = "";
	/**
	 * Selection state with no key in the server's json. It starts false and is kept through the
	 * parcel.
	 */
	public boolean isSelector;

	public BabyGroupModel() {
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAvatarurl(String avatarurl) {
		this.avatarurl = avatarurl;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Reads in exactly the order that writeToParcel writes, so a new field must be added at the
	 * same place in both methods.
	 */
	protected BabyGroupModel(Parcel in) {
		groupid = in.readString();
		name = in.readString();
		avatarurl = in.readString();
		id = in.readString();
		// Any byte other than 0 reads back as true.
		isSelector = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupid);
		dest.writeString(name);
		dest.writeString(avatarurl);
		dest.writeString(id);
		dest.writeByte((byte) (isSelector ? 1 : 0));
	}

	@Override
	public int describeContents() {
		// 0 because the parcel holds no file descriptors.
		return 0;
	}

	public static final Creator<BabyGroupModel> CREATOR = new Creator<BabyGroupModel>() {
		@Override
		public BabyGroupModel createFromParcel(Parcel in) {
			return new BabyGroupModel(in);
		}

		@Override
		public BabyGroupModel[] newArray(int size) {
			return new BabyGroupModel[size];
		}
	};
}
