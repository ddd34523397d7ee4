/*
 * Holds one entry with a title, description, id and an int foodtype, and moves it between
 * components as a Parcel or by Java serialization.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Contt (fields named after the keys of the server's json).
 */
public class Contt implements Serializable, Parcelable {
	public String descript = "";
	public int foodtype;
	public String id = "";
	public String title = "";

	public Contt() {
	}

	/**
	 * Reads descript, foodtype, id and title in the same order writeToParcel writes them, so the
	 * two methods must change together.
	 */
	protected Contt(Parcel in) {
		descript = in.readString();
		foodtype = in.readInt();
		id = in.readString();
		title = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(descript);
		dest.writeInt(foodtype);
		dest.writeString(id);
		dest.writeString(title);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Contt> CREATOR = new Creator<Contt>() {
		@Override
		public Contt createFromParcel(Parcel in) {
			return new Contt(in);
		}

		@Override
		public Contt[] newArray(int size) {
			return new Contt[size];
		}
	};
}
