/*
 * Holds one photo or video entry: a large and a normal image URL, a share-video URL, a creation
 * date, an id and a tag, all strings. It is set through setters and passed between screens as a
 * Parcelable. The parcel constructor reads the six strings in the same order writeToParcel writes
 * them, so the two must change together.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * PhotosAndVideoModel (fields named after the keys of the server's json).
 */
public class PhotosAndVideoModel implements Serializable, Parcelable {
	/**
	 * Starts as "", but a setter can put null here. Parcel strings keep null as null.
	 */
	public String bigimageurl = "";
	public String createdate = "";
	public String id = "";
	public String imageurl = "";
	public String sharevideourl = "";
	public String tag = "";

	/**
	 * Leaves every field at "" until the setters fill it.
	 */
	public PhotosAndVideoModel() {
	}

	public String getBigimageurl() {
		return bigimageurl;
	}

	public void setBigimageurl(String bigimageurl) {
		this.bigimageurl = bigimageurl;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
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

	public String getSharevideourl() {
		return sharevideourl;
	}

	public void setSharevideourl(String sharevideourl) {
		this.sharevideourl = sharevideourl;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * The read order matches writeToParcel: bigimageurl, createdate, id, imageurl, sharevideourl,
	 * tag. Swapping any two on only one side would mix the values up without any error.
	 */
	protected PhotosAndVideoModel(Parcel in) {
		bigimageurl = in.readString();
		createdate = in.readString();
		id = in.readString();
		imageurl = in.readString();
		sharevideourl = in.readString();
		tag = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the parcel format that the protected constructor reads back.
		dest.writeString(bigimageurl);
		dest.writeString(createdate);
		dest.writeString(id);
		dest.writeString(imageurl);
		dest.writeString(sharevideourl);
		dest.writeString(tag);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Used by Intents and Bundles to rebuild the model from a parcel.
	 */
	public static final Creator<PhotosAndVideoModel> CREATOR = new Creator<PhotosAndVideoModel>() {
		@Override
		public PhotosAndVideoModel createFromParcel(Parcel in) {
			return new PhotosAndVideoModel(in);
		}

		@Override
		public PhotosAndVideoModel[] newArray(int size) {
			return new PhotosAndVideoModel[size];
		}
	};
}
