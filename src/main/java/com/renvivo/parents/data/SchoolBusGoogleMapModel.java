/*
 * Holds one school bus shown on a Google map: its id, line, machine and device ids, number, driver
 * contact details, a LatLng position and a list of times. The JSONObject constructor builds the
 * position and the time list through SchoolBusModel helpers. It is passed between screens as a
 * Parcelable in a fixed field order.
 */
package com.renvivo.parents.data;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * SchoolBusGoogleMapModel (fields named after the keys of the server's json).
 */
public class SchoolBusGoogleMapModel implements Serializable, android.os.Parcelable {
	public String avatarurl = "";
	public String did = "";
	public String id = "";
	/**
	 * Left null by the no-argument constructor. The JSONObject constructor always sets it.
	 */
	public LatLng latLng;
	public String lineid = "";
	public String linename = "";
	public String machineid = "";
	public String number = "";
	public String tel = "";
	/**
	 * Left null by the no-argument constructor. From json it is whatever
	 * SchoolBusModel.TimeBean.parse returns.
	 */
	public List<SchoolBusModel.TimeBean> time;
	public String username = "";

	public SchoolBusGoogleMapModel() {
	}

	public SchoolBusGoogleMapModel(JSONObject json) {
		avatarurl = json.optString("avatarurl", "");
		did = json.optString("did", "");
		id = json.optString("id", "");
		// Each coordinate comes from SchoolBusModel.coordinate, which applies its own rule for how
		// "latitude" and "longitude" are read.
		latLng = new LatLng(SchoolBusModel.coordinate(json, "latitude"), SchoolBusModel.coordinate(json, "longitude"));
		lineid = json.optString("lineid", "");
		linename = json.optString("linename", "");
		machineid = json.optString("machineid", "");
		number = json.optString("number", "");
		tel = json.optString("tel", "");
		// A missing "time" key passes null to parse.
		time = SchoolBusModel.TimeBean.parse(json.optJSONArray("time"));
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

	public LatLng getLatLng() {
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

	public List<SchoolBusModel.TimeBean> getTime() {
		return time;
	}

	public String getUsername() {
		return username;
	}


	/**
	 * Reads in the same order as writeToParcel, including the LatLng and the typed list in the
	 * middle. Changing either side alone shifts the later fields.
	 */
	protected SchoolBusGoogleMapModel(android.os.Parcel in) {
		avatarurl = in.readString();
		did = in.readString();
		id = in.readString();
		// The LatLng class loader is given so the parcel can rebuild that type. A null written by
		// writeParcelable comes back as null.
		latLng = in.readParcelable(LatLng.class.getClassLoader());
		lineid = in.readString();
		linename = in.readString();
		machineid = in.readString();
		number = in.readString();
		tel = in.readString();
		// Pairs with writeTypedList: a null list written there returns null here, and otherwise
		// each TimeBean is rebuilt through its CREATOR.
		time = in.createTypedArrayList(SchoolBusModel.TimeBean.CREATOR);
		username = in.readString();
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeString(avatarurl);
		dest.writeString(did);
		dest.writeString(id);
		// Writes the position with the same flags, and null is allowed.
		dest.writeParcelable(latLng, flags);
		dest.writeString(lineid);
		dest.writeString(linename);
		dest.writeString(machineid);
		dest.writeString(number);
		dest.writeString(tel);
		// Requires TimeBean to be Parcelable, because each element is written through its own
		// writeToParcel.
		dest.writeTypedList(time);
		dest.writeString(username);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Used by Intents and Bundles to rebuild the bus through the protected constructor.
	 */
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
