/*
 * Holds one class row for a notification: the class id, name and count as strings, plus a check
 * flag. It is built from a JSONObject or through the no-argument constructor. It crosses between
 * screens as a Parcelable, and the parcel constructor reads the four fields in exactly the order
 * writeToParcel writes them.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * NotifyClassesModel (fields named after the keys of the server's json).
 */
public class NotifyClassesModel implements Serializable, android.os.Parcelable {
	public String classid = "";
	public String classname = "";
	public String num = "";
	/**
	 * Filled from the json "check" key and flipped by setCheck.
	 */
	public boolean check;

	public NotifyClassesModel() {
	}

	/**
	 * Missing string keys become ""; a missing "check" key becomes false.
	 */
	public NotifyClassesModel(JSONObject json) {
		classid = json.optString("classid", "");
		classname = json.optString("classname", "");
		num = json.optString("num", "");
		check = json.optBoolean("check");
	}

	public String getClassid() {
		return classid;
	}

	public String getClassname() {
		return classname;
	}

	public String getNum() {
		return num;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}


	/**
	 * The read order must match writeToParcel field by field. Reordering either one would shift
	 * every later value into the wrong field.
	 */
	protected NotifyClassesModel(android.os.Parcel in) {
		classid = in.readString();
		classname = in.readString();
		num = in.readString();
		// A boolean goes through the parcel as one byte: 1 for true, 0 for false.
		check = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeString(classid);
		dest.writeString(classname);
		dest.writeString(num);
		// Writes 1 or 0 so the constructor's nonzero test gives the flag back.
		dest.writeByte((byte) (check ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Lets Intents and Bundles rebuild the model through the protected parcel constructor.
	 */
	public static final Creator<NotifyClassesModel> CREATOR = new Creator<NotifyClassesModel>() {
		@Override
		public NotifyClassesModel createFromParcel(android.os.Parcel in) {
			return new NotifyClassesModel(in);
		}

		@Override
		public NotifyClassesModel[] newArray(int size) {
			return new NotifyClassesModel[size];
		}
	};
}
