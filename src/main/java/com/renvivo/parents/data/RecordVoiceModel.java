/*
 * Holds one recorded voice clip: an int duration, a file path and a long size. It is passed
 * between screens as a Parcelable, and the parcel order is duration, path, size in both the
 * constructor and writeToParcel.
 */
package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * RecordVoiceModel (fields named after the keys of the server's json).
 */
public class RecordVoiceModel implements Serializable, android.os.Parcelable {
	public int duration;
	public String path = "";
	/**
	 * No getter exists, so readers use the public field.
	 */
	public long size;

	public RecordVoiceModel() {
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSize(long size) {
		this.size = size;
	}


	/**
	 * Reads an int, a string and a long in the same order writeToParcel writes them. A mismatch
	 * would misread every later value.
	 */
	protected RecordVoiceModel(android.os.Parcel in) {
		duration = in.readInt();
		path = in.readString();
		size = in.readLong();
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		dest.writeInt(duration);
		dest.writeString(path);
		// A long is written here, matching readLong in the constructor.
		dest.writeLong(size);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Rebuilds the clip from a parcel through the protected constructor.
	 */
	public static final Creator<RecordVoiceModel> CREATOR = new Creator<RecordVoiceModel>() {
		@Override
		public RecordVoiceModel createFromParcel(android.os.Parcel in) {
			return new RecordVoiceModel(in);
		}

		@Override
		public RecordVoiceModel[] newArray(int size) {
			return new RecordVoiceModel[size];
		}
	};
}
