/*
 * Holds one video file's date, local path, size, a time value, name, path, id and two flags,
 * camera and select. It can be passed as Serializable or as Parcelable. The Parcel form writes
 * each boolean as a single byte, 1 for true and 0 for false, and reads any non-zero byte back as
 * true.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * VideoFileModel (fields named after the keys of the server's json).
 */
public class VideoFileModel implements Serializable, Parcelable {
	public String date = "";
	public String localpath = "";
	public String size = "";
	public long time;
	public String videoName = "";
	public String videoPath = "";
	public boolean camera;
	/**
	 * The select flag travels through the parcel like the other fields, so its value survives
	 * being passed to another screen.
	 */
	public boolean select;
	public String id = "";

	public VideoFileModel() {
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getLocalpath() {
		return localpath;
	}

	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public boolean isCamera() {
		return camera;
	}

	public void setCamera(boolean camera) {
		this.camera = camera;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Reads fields in the order writeToParcel writes them. time is a long and must be read with
	 * readLong, or every later field would come off the parcel shifted.
	 */
	protected VideoFileModel(Parcel in) {
		date = in.readString();
		localpath = in.readString();
		size = in.readString();
		time = in.readLong();
		videoName = in.readString();
		videoPath = in.readString();
		camera = in.readByte() != 0;
		select = in.readByte() != 0;
		id = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(date);
		dest.writeString(localpath);
		dest.writeString(size);
		dest.writeLong(time);
		dest.writeString(videoName);
		dest.writeString(videoPath);
		dest.writeByte((byte) (camera ? 1 : 0));
		dest.writeByte((byte) (select ? 1 : 0));
		dest.writeString(id);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<VideoFileModel> CREATOR = new Creator<VideoFileModel>() {
		@Override
		public VideoFileModel createFromParcel(Parcel in) {
			return new VideoFileModel(in);
		}

		@Override
		public VideoFileModel[] newArray(int size) {
			return new VideoFileModel[size];
		}
	};
}
