/*
 * Holds one video's duration, share address, thumbnail address and video address as strings. It is
 * built from a JSON object or through setters and can be passed as Serializable or as Parcelable.
 */
package com.renvivo.parents.data;

import org.json.JSONObject;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * VideoModel (fields named after the keys of the server's json).
 */
public class VideoModel implements Serializable, Parcelable {
	public String duration = "";
	public String sharevideourl = "";
	public String thumburl = "";
	public String videourl = "";

	public VideoModel() {
	}

	/** 动态里的视频 (isDynamic 为 true) 与其他地方的视频用同样的键. */
	public VideoModel(boolean isDynamic, JSONObject json) {
		// Every key falls back to an empty string, so a missing key never leaves a field null.
		duration = json.optString("duration", "");
		sharevideourl = json.optString("sharevideourl", "");
		thumburl = json.optString("thumburl", "");
		videourl = json.optString("videourl", "");
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getSharevideourl() {
		return sharevideourl;
	}

	public String getThumburl() {
		return thumburl;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	/**
	 * Reads the four strings in the order writeToParcel writes them: duration, sharevideourl,
	 * thumburl, videourl.
	 */
	protected VideoModel(Parcel in) {
		duration = in.readString();
		sharevideourl = in.readString();
		thumburl = in.readString();
		videourl = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(duration);
		dest.writeString(sharevideourl);
		dest.writeString(thumburl);
		dest.writeString(videourl);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android calls this Creator to rebuild VideoModel objects from a parcel, one at a time or as
	 * arrays.
	 */
	public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
		@Override
		public VideoModel createFromParcel(Parcel in) {
			return new VideoModel(in);
		}

		@Override
		public VideoModel[] newArray(int size) {
			return new VideoModel[size];
		}
	};
}
