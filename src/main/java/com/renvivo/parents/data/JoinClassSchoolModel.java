package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JoinClassSchoolModel (fields named after the keys of the server's json).
 */
public class JoinClassSchoolModel implements Parcelable {
	public String fullName = "";
	public String schoolId = "";

	public JoinClassSchoolModel() {
	}

	public JoinClassSchoolModel(JSONObject json) {
		fullName = json.optString("fullName", "");
		schoolId = json.optString("schoolId", "");
	}

	public String getFullName() {
		return fullName;
	}

	public String getSchoolId() {
		return schoolId;
	}

	// The school search hands it back in an Intent, read with getParcelableExtra: its fields go as their json.
	public static final Creator<JoinClassSchoolModel> CREATOR = new Creator<JoinClassSchoolModel>() {
		@Override
		public JoinClassSchoolModel createFromParcel(Parcel in) {
			return new Gson().fromJson(in.readString(), JoinClassSchoolModel.class);
		}

		@Override
		public JoinClassSchoolModel[] newArray(int size) {
			return new JoinClassSchoolModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(new Gson().toJson(this));
	}
}
