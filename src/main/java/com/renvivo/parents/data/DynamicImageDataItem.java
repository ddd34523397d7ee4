/*
 * Holds one image of a post, with a normal and a big image URL, a tag and an optional video URL,
 * built from JSON or from a Parcel.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * DynamicImageDataItem (fields named after the keys of the server's json).
 */
public class DynamicImageDataItem implements Serializable, Parcelable {
	public String actionid = "";
	public String bigimageurl = "";
	public String id = "";
	public String imageurl = "";
	public String tag = "";

	public DynamicImageDataItem() {
	}

	/**
	 * Reads five keys; videourl is not among them and keeps "" until setVideourl is called.
	 */
	public DynamicImageDataItem(JSONObject json) {
		actionid = json.optString("actionid", "");
		bigimageurl = json.optString("bigimageurl", "");
		id = json.optString("id", "");
		imageurl = json.optString("imageurl", "");
		tag = json.optString("tag", "");
	}

	public String getActionid() {
		return actionid;
	}

	public String getBigimageurl() {
		return bigimageurl;
	}

	public void setBigimageurl(String bigimageurl) {
		this.bigimageurl = bigimageurl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * Reads six strings in writeToParcel's order, with videourl last; the two methods must stay in
	 * step, even though videourl is declared further down in the class.
	 */
	protected DynamicImageDataItem(Parcel in) {
		actionid = in.readString();
		bigimageurl = in.readString();
		id = in.readString();
		imageurl = in.readString();
		tag = in.readString();
		videourl = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(actionid);
		dest.writeString(bigimageurl);
		dest.writeString(id);
		dest.writeString(imageurl);
		dest.writeString(tag);
		dest.writeString(videourl);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * createFromParcel goes through the protected Parcel constructor, so an item passed between
	 * screens carries videourl as well as the five JSON fields.
	 */
	public static final Creator<DynamicImageDataItem> CREATOR = new Creator<DynamicImageDataItem>() {
		@Override
		public DynamicImageDataItem createFromParcel(Parcel in) {
			return new DynamicImageDataItem(in);
		}

		@Override
		public DynamicImageDataItem[] newArray(int size) {
			return new DynamicImageDataItem[size];
		}
	};

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String videourl = "";

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
}
