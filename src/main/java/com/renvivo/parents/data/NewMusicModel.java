/*
 * Represents one music track with id, related id, name and URL, plus a local isPlaying flag that
 * the JSON never sets. It is built from a server JSON object or, through parseData, from a
 * JSONArray of them, and can travel between Android components as a Parcelable.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMusicModel implements Parcelable {
	private String id;
	private String rel_id;
	private String name;
	private String url;
	private boolean isPlaying = false;

	public NewMusicModel() {
	}

	public NewMusicModel(JSONObject json) {

		try {
			// Both an absent key and a JSON null value fall back to an empty string.
			id = (json.has("id") && !json.isNull("id")) ? json.getString("id")
					: "";
			rel_id = (json.has("rel_id") && !json.isNull("rel_id")) ? json
					.getString("rel_id") : "";
			name = (json.has("name") && !json.isNull("name")) ? json
					.getString("name") : "";
			url = (json.has("url") && !json.isNull("url")) ? json
					.getString("url") : "";
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRel_id() {
		return rel_id;
	}

	public void setRel_id(String rel_id) {
		this.rel_id = rel_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean playing) {
		isPlaying = playing;
	}

	/**
	 * Any failure stops the loop and returns what was parsed so far; a null array yields an empty
	 * list.
	 */
	public static List<NewMusicModel> parseData(JSONArray json) {

		List<NewMusicModel> list = new ArrayList<NewMusicModel>();
		try {
			for (int i = 0; i < json.length(); i++) {
				JSONObject obj = json.getJSONObject(i);
				NewMusicModel model = new NewMusicModel(obj);
				list.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Reads in the same order writeToParcel writes: id, rel_id, name, url, then one byte for
	 * isPlaying; changing either side alone shifts every later field.
	 */
	protected NewMusicModel(Parcel in) {
		id = in.readString();
		rel_id = in.readString();
		name = in.readString();
		url = in.readString();
		isPlaying = in.readByte() != 0;
	}

	public static final Creator<NewMusicModel> CREATOR = new Creator<NewMusicModel>() {
		@Override
		public NewMusicModel createFromParcel(Parcel in) {
			return new NewMusicModel(in);
		}

		@Override
		public NewMusicModel[] newArray(int size) {
			return new NewMusicModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(rel_id);
		dest.writeString(name);
		dest.writeString(url);
		// Written as one byte, 1 for true and 0 for false, matching the readByte() != 0 check when
		// reading back.
		dest.writeByte((byte) (isPlaying ? 1 : 0));
	}
}
