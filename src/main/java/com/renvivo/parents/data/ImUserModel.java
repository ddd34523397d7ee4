/*
 * A chat member as the server's json describes it (avatar url, chat name, group role, user id,
 * user role), plus a select flag that callers toggle through setSelect. It travels either as
 * Serializable or as a Parcelable, and the Parcel constructor reads the six values in exactly the
 * order writeToParcel writes them.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * ImUserModel (fields named after the keys of the server's json).
 */
public class ImUserModel implements Serializable, Parcelable {
	public String avatarurl = "";
	public String chatName = "";
	public int groupRole;
	public String userId = "";
	public String userRole = "";
	/**
	 * Parcelled as a single byte, 1 for true and 0 for false.
	 */
	public boolean select;

	public ImUserModel() {
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public String getChatName() {
		return chatName;
	}

	public int getGroupRole() {
		return groupRole;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserRole() {
		return userRole;
	}

	public boolean isSelect() {
		return select;
	}

	/**
	 * The order must match writeToParcel: strings, then the int, then two strings, then the byte.
	 * Adding or moving a field on only one side shifts every later read onto the wrong field.
	 */
	protected ImUserModel(Parcel in) {
		avatarurl = in.readString();
		chatName = in.readString();
		groupRole = in.readInt();
		userId = in.readString();
		userRole = in.readString();
		// Any nonzero byte reads as true, so only the 0 written for false gives false.
		select = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(avatarurl);
		dest.writeString(chatName);
		dest.writeInt(groupRole);
		dest.writeString(userId);
		dest.writeString(userRole);
		dest.writeByte((byte) (select ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ImUserModel> CREATOR = new Creator<ImUserModel>() {
		@Override
		public ImUserModel createFromParcel(Parcel in) {
			return new ImUserModel(in);
		}

		@Override
		public ImUserModel[] newArray(int size) {
			return new ImUserModel[size];
		}
	};

	public void setSelect(boolean select) {
		this.select = select;
	}
}
