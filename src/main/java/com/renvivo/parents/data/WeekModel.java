/*
 * Holds one weekday's morning and afternoon texts with the week label. It is filled through
 * setters and can be passed as Serializable or as Parcelable.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * WeekModel (fields named after the keys of the server's json).
 */
public class WeekModel implements Serializable, Parcelable {
	public String amtext = "";
	public String pmtext = "";
	public String week = "";

	public WeekModel() {
	}

	public String getAmtext() {
		return amtext;
	}

	public void setAmtext(String amtext) {
		this.amtext = amtext;
	}

	public String getPmtext() {
		return pmtext;
	}

	public void setPmtext(String pmtext) {
		this.pmtext = pmtext;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	/**
	 * Reads amtext, pmtext and week in the order writeToParcel writes them; changing one order
	 * without the other would swap the texts between fields.
	 */
	protected WeekModel(Parcel in) {
		amtext = in.readString();
		pmtext = in.readString();
		week = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(amtext);
		dest.writeString(pmtext);
		dest.writeString(week);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<WeekModel> CREATOR = new Creator<WeekModel>() {
		@Override
		public WeekModel createFromParcel(Parcel in) {
			return new WeekModel(in);
		}

		@Override
		public WeekModel[] newArray(int size) {
			return new WeekModel[size];
		}
	};
}
