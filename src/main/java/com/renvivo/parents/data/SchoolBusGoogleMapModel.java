package com.renvivo.parents.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * SchoolBusGoogleMapModel (fields named after the keys of the server's json).
 */
public class SchoolBusGoogleMapModel implements Serializable, android.os.Parcelable {
	public String avatarurl = "";
	public String did = "";
	public String id = "";
	public String latLng = "";
	public String lineid = "";
	public String linename = "";
	public String machineid = "";
	public String number = "";
	public String tel = "";
	public String time = "";
	public String username = "";

	public SchoolBusGoogleMapModel() {
	}

	public SchoolBusGoogleMapModel(JSONObject json) {
		avatarurl = json.optString("avatarurl", "");
		did = json.optString("did", "");
		id = json.optString("id", "");
		latLng = json.optString("latLng", "");
		lineid = json.optString("lineid", "");
		linename = json.optString("linename", "");
		machineid = json.optString("machineid", "");
		number = json.optString("number", "");
		tel = json.optString("tel", "");
		time = json.optString("time", "");
		username = json.optString("username", "");
	}

	public String getAvatarurl() {
		return avatarurl;
	}

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getId() {
		return id;
	}

	public String getLatLng() {
		return latLng;
	}

	public String getLineid() {
		return lineid;
	}

	public String getLinename() {
		return linename;
	}

	public String getMachineid() {
		return machineid;
	}

	public String getNumber() {
		return number;
	}

	public String getTel() {
		return tel;
	}

	public String getTime() {
		return time;
	}

	public String getUsername() {
		return username;
	}


	protected SchoolBusGoogleMapModel(android.os.Parcel in) {
		avatarurl = in.readString();
		did = in.readString();
		id = in.readString();
		latLng = in.readString();
		lineid = in.readString();
		linename = in.readString();
		machineid = in.readString();
		number = in.readString();
		tel = in.readString();
		time = in.readString();
		username = in.readString();
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeString(avatarurl);
		dest.writeString(did);
		dest.writeString(id);
		dest.writeString(latLng);
		dest.writeString(lineid);
		dest.writeString(linename);
		dest.writeString(machineid);
		dest.writeString(number);
		dest.writeString(tel);
		dest.writeString(time);
		dest.writeString(username);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SchoolBusGoogleMapModel> CREATOR = new Creator<SchoolBusGoogleMapModel>() {
		@Override
		public SchoolBusGoogleMapModel createFromParcel(android.os.Parcel in) {
			return new SchoolBusGoogleMapModel(in);
		}

		@Override
		public SchoolBusGoogleMapModel[] newArray(int size) {
			return new SchoolBusGoogleMapModel[size];
		}
	};
}
