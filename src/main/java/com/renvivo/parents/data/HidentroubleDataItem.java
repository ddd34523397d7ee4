/*
 * Holds one report with its text, date, title, type, publisher and a list of image URLs, parsed
 * from a JSON string or rebuilt from a Parcel. It is not Serializable, so it moves between screens
 * only as a Parcelable.
 */
package com.renvivo.parents.data;


import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * HidentroubleDataItem (fields named after the keys of the server's json); a Parcelable, as the pages that hand it on read it.
 */
public class HidentroubleDataItem implements Parcelable {
	public String content = "";
	public String date = "";
	public String id = "";
	public ArrayList<String> imgs = new ArrayList<>();
	public String publisherid = "";
	public String publishername = "";
	public String title = "";
	public String type = "";

	/** Parses one report from the server's json text (fields keep their defaults when it does not parse). */
	public HidentroubleDataItem(String json) {
		try {
			// Only this parse can throw; the opt calls below do not. On bad text, every field
			// therefore keeps its default and the exception is only printed.
			org.json.JSONObject o = new org.json.JSONObject(json);
			content = o.optString("content", "");
			date = o.optString("date", "");
			id = o.optString("id", "");
			org.json.JSONArray imgArray = o.optJSONArray("imgs");
			// The null check sits in the loop condition, so a missing imgs array leaves the list
			// empty; optString stores non-string entries in their string form.
			for (int i = 0; imgArray != null && i < imgArray.length(); i++) {
				imgs.add(imgArray.optString(i));
			}
			publisherid = o.optString("publisherid", "");
			publishername = o.optString("publishername", "");
			title = o.optString("title", "");
			type = o.optString("type", "");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
	}

	public HidentroubleDataItem() {
	}

	protected HidentroubleDataItem(Parcel in) {
		content = in.readString();
		date = in.readString();
		id = in.readString();
		// createStringArrayList pairs with writeStringList in writeToParcel and replaces the
		// default list with a new one.
		imgs = in.createStringArrayList();
		publisherid = in.readString();
		publishername = in.readString();
		title = in.readString();
		type = in.readString();
	}

	public static final Creator<HidentroubleDataItem> CREATOR = new Creator<HidentroubleDataItem>() {
		@Override
		public HidentroubleDataItem createFromParcel(Parcel in) {
			return new HidentroubleDataItem(in);
		}

		@Override
		public HidentroubleDataItem[] newArray(int size) {
			return new HidentroubleDataItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in the constructor's read order: content, date, id, imgs, then publisherid,
	 * publishername, title and type.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeString(date);
		dest.writeString(id);
		dest.writeStringList(imgs);
		dest.writeString(publisherid);
		dest.writeString(publishername);
		dest.writeString(title);
		dest.writeString(type);
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getId() {
		return id;
	}

	public ArrayList<String> getImgs() {
		return imgs;
	}

	public String getPublisherid() {
		return publisherid;
	}

	public String getPublishername() {
		return publishername;
	}

	public String getTitle() {
		return title;
	}

	public void setType(String type) {
		this.type = type;
	}

}
