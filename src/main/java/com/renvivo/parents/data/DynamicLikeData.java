/*
 * Holds one like on a post (the liker's userid and name, and an actionid), read from JSON or from
 * a Parcel.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * DynamicLikeData (fields named after the keys of the server's json).
 */
public class DynamicLikeData implements Serializable, Parcelable {
	public String actionid = "";
	public String name = "";
	public String userid = "";

	public DynamicLikeData() {
	}

	/**
	 * A missing key leaves its field as "".
	 */
	public DynamicLikeData(JSONObject json) {
		actionid = json.optString("actionid", "");
		name = json.optString("name", "");
		userid = json.optString("userid", "");
	}

	/**
	 * Order is actionid, name, userid, matching writeToParcel; both methods must change together.
	 */
	protected DynamicLikeData(Parcel in) {
		actionid = in.readString();
		name = in.readString();
		userid = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(actionid);
		dest.writeString(name);
		dest.writeString(userid);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<DynamicLikeData> CREATOR = new Creator<DynamicLikeData>() {
		@Override
		public DynamicLikeData createFromParcel(Parcel in) {
			return new DynamicLikeData(in);
		}

		@Override
		public DynamicLikeData[] newArray(int size) {
			return new DynamicLikeData[size];
		}
	};
}
