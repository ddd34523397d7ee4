/*
 * Holds one school bus parsed from a server JSON object and carries it between Android components
 * as a Parcelable. The JSON constructor reads each text field with an empty-string default. It
 * builds the map position from two numeric strings through coordinate and turns the time array
 * into TimeBean slots. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, including the nested TimeBean list, which goes through
 * TimeBean.CREATOR.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One school bus of the bus list (fields named after the keys of the server's json). Its position
 * comes from latitude and longitude; a missing or empty one reads as 0.0.
 */
public class SchoolBusModel implements Parcelable {
	private String avatarurl;
	private String did;
	private String id;
	/**
	 * Built in either constructor and never reassigned; writeToParcel reads its two coordinates
	 * directly.
	 */
	private LatLng latLng;
	private String lineid;
	private String linename;
	private String machineid;
	private String number;
	private String tel;
	/**
	 * The JSON constructor never leaves this null, because parse returns an empty list for a
	 * missing array.
	 */
	private List<TimeBean> time;
	private String username;

	public SchoolBusModel(JSONObject json) {
		avatarurl = json.optString("avatarurl", "");
		did = json.optString("did", "");
		id = json.optString("id", "");
		// Java evaluates arguments left to right, so latitude is read before longitude; a bus with
		// only latitude "31.2" gets the position (31.2, 0.0).
		latLng = new LatLng(coordinate(json, "latitude"), coordinate(json, "longitude"));
		lineid = json.optString("lineid", "");
		linename = json.optString("linename", "");
		machineid = json.optString("machineid", "");
		number = json.optString("number", "");
		tel = json.optString("tel", "");
		time = TimeBean.parse(json.optJSONArray("time"));
		username = json.optString("username", "");
	}

	/** A missing or empty value reads as 0.0; a non-numeric one throws NumberFormatException. */
	static double coordinate(JSONObject json, String key) {
		// optString turns a JSON number into its string form, so both 31.2 and "31.2" parse to the
		// same double.
		String value = json.optString(key, "");
		return value.isEmpty() ? 0.0 : Double.parseDouble(value);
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

	public List<TimeBean> getTime() {
		return time;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * One opening slot of the bus: b is its begin and e its end time.
	 */
	public static class TimeBean implements Parcelable {
		private String b;
		private String e;

		TimeBean(JSONObject json) {
			b = json.optString("b", "");
			e = json.optString("e", "");
		}

		/** A missing array gives an empty list. */
		static List<TimeBean> parse(JSONArray array) {
			List<TimeBean> list = new ArrayList<>();
			// The null check sits in the loop condition, so a missing array skips the loop instead
			// of calling length() on null.
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				// Entries that are not objects, such as a bare string, are dropped rather than
				// turned into empty slots.
				if (item != null) list.add(new TimeBean(item));
			}
			return list;
		}

		public String getB() {
			return b;
		}

		public String getE() {
			return e;
		}

		/**
		 * Reads b and then e, the same order writeToParcel writes them.
		 */
		protected TimeBean(Parcel in) {
			b = in.readString();
			e = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(b);
			dest.writeString(e);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<TimeBean> CREATOR = new Creator<TimeBean>() {
			@Override
			public TimeBean createFromParcel(Parcel in) {
				return new TimeBean(in);
			}

			@Override
			public TimeBean[] newArray(int size) {
				return new TimeBean[size];
			}
		};
	}

	protected SchoolBusModel(Parcel in) {
		avatarurl = in.readString();
		did = in.readString();
		id = in.readString();
		// The two doubles come off the parcel in the order written below: latitude first, then
		// longitude.
		latLng = new LatLng(in.readDouble(), in.readDouble());
		lineid = in.readString();
		linename = in.readString();
		machineid = in.readString();
		number = in.readString();
		tel = in.readString();
		// Rebuilds the slot list with TimeBean.CREATOR to pair with writeTypedList in
		// writeToParcel; username comes after it here because it is written after it.
		time = in.createTypedArrayList(TimeBean.CREATOR);
		username = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(avatarurl);
		dest.writeString(did);
		dest.writeString(id);
		// The LatLng object itself is not written; its latitude and longitude go out as two raw
		// doubles.
		dest.writeDouble(latLng.latitude);
		dest.writeDouble(latLng.longitude);
		dest.writeString(lineid);
		dest.writeString(linename);
		dest.writeString(machineid);
		dest.writeString(number);
		dest.writeString(tel);
		dest.writeTypedList(time);
		dest.writeString(username);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SchoolBusModel> CREATOR = new Creator<SchoolBusModel>() {
		@Override
		public SchoolBusModel createFromParcel(Parcel in) {
			return new SchoolBusModel(in);
		}

		@Override
		public SchoolBusModel[] newArray(int size) {
			return new SchoolBusModel[size];
		}
	};
}
