/*
 * An image file record that extends BaseImageModel with a date, id, local path, thumbnail path,
 * upload url, name and an ischoose flag. As a Parcelable the superclass's state goes first:
 * writeToParcel and the Parcel constructor both call super before handling their own fields. The
 * two sides stay aligned only while the superclass reads its part back in the order it writes it.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * ImageFileModel (fields named after the keys of the server's json).
 */
public class ImageFileModel extends BaseImageModel implements Serializable, Parcelable {
	public String date = "";
	public String id = "";
	public String localpath = "";
	public String thumbpath = "";
	public String uploadUrl = "";
	public String name = "";
	public boolean ischoose;

	public ImageFileModel() {
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLocalpath() {
		return localpath;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	public String getThumbpath() {
		return thumbpath;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	protected ImageFileModel(Parcel in) {
		// This must run before the reads below, because writeToParcel wrote the superclass's
		// fields ahead of this class's. Reading this class's fields first would load the base data
		// into date, id and the rest.
		super(in);
		date = in.readString();
		id = in.readString();
		localpath = in.readString();
		thumbpath = in.readString();
		uploadUrl = in.readString();
		name = in.readString();
		// ischoose is written as byte 1 or 0, and any nonzero byte reads back as true.
		ischoose = in.readByte() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(date);
		dest.writeString(id);
		dest.writeString(localpath);
		dest.writeString(thumbpath);
		dest.writeString(uploadUrl);
		dest.writeString(name);
		dest.writeByte((byte) (ischoose ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Builds each instance through the protected Parcel constructor, so unparcelling restores the
	 * BaseImageModel state as well.
	 */
	public static final Creator<ImageFileModel> CREATOR = new Creator<ImageFileModel>() {
		@Override
		public ImageFileModel createFromParcel(Parcel in) {
			return new ImageFileModel(in);
		}

		@Override
		public ImageFileModel[] newArray(int size) {
			return new ImageFileModel[size];
		}
	};

	public void setThumbpath(String thumbpath) {
		this.thumbpath = thumbpath;
	}
}
