/*
 * Holds one vote: its title, end time, type and option texts. It is built from JSON or through
 * setters and can be passed as Serializable or as Parcelable.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;
import java.util.List;
import java.util.ArrayList;

import java.io.Serializable;

/**
 * VoteModel (fields named after the keys of the server's json).
 */
public class VoteModel implements Serializable, android.os.Parcelable {
	public String endTime = "";
	public ArrayList<String> items;
	public String title = "";
	public int type;

	public VoteModel() {
	}

	/** A vote as the news pages send it (title, endtime, type, option: [{text}]) and the edit pages read it back. */
	public VoteModel(JSONObject json) {
		// The JSON key is the lowercase endtime, while the field is endTime.
		endTime = json.optString("endtime", "");
		title = json.optString("title", "");
		type = json.optInt("type");
		// items is only created here; the no-argument constructor leaves it null until setItems is
		// called.
		items = new ArrayList<>();
		org.json.JSONArray options = json.optJSONArray("option");
		// Keeps each option's text in order: option [{"text":"Yes"},{"text":"No"}] gives items
		// ["Yes","No"], and a missing option array gives an empty list.
		for (int i = 0; options != null && i < options.length(); i++) items.add(options.optJSONObject(i).optString("text"));
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public ArrayList<String> getItems() {
		return items;
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}




	protected VoteModel(android.os.Parcel in) {
		endTime = in.readString();
		// createStringArrayList pairs with writeStringList below, and all fields are read in the
		// order they were written.
		items = in.createStringArrayList();
		title = in.readString();
		type = in.readInt();
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeString(endTime);
		dest.writeStringList(items);
		dest.writeString(title);
		dest.writeInt(type);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<VoteModel> CREATOR = new Creator<VoteModel>() {
		@Override
		public VoteModel createFromParcel(android.os.Parcel in) {
			return new VoteModel(in);
		}

		@Override
		public VoteModel[] newArray(int size) {
			return new VoteModel[size];
		}
	};
}
