package com.renvivo.parents.data;

import java.io.Serializable;

/**
 * One block of a post or news body being edited: type tells a text block from an image block,
 * str holds the text or the image path; isFocus marks the text block holding the cursor.
 */
public class contentType implements Serializable, android.os.Parcelable {
	public int type;
	public String str = "";
	public boolean isFocus;

	public contentType() {
	}

	public void setFocus(boolean focus) {
		isFocus = focus;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	protected contentType(android.os.Parcel in) {
		type = in.readInt();
		str = in.readString();
		isFocus = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(str);
		dest.writeByte((byte) (isFocus ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<contentType> CREATOR = new Creator<contentType>() {
		@Override
		public contentType createFromParcel(android.os.Parcel in) {
			return new contentType(in);
		}

		@Override
		public contentType[] newArray(int size) {
			return new contentType[size];
		}
	};
}
