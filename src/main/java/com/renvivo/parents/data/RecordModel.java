/*
 * Holds one dated record: a day, a description, a share URL, a trail id and a list of images. It
 * is passed between screens as a Parcelable that stores the whole object as one Gson JSON string,
 * and CREATOR parses that string back.
 */
package com.renvivo.parents.data;

import java.util.List;
import java.util.ArrayList;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * RecordModel (fields named after the keys of the server's json).
 */
public class RecordModel implements Parcelable {
	public String createday = "";
	public String descript = "";
	/**
	 * Goes through Gson with the rest, so every field reachable from each ImageModel is written
	 * into the parcel string.
	 */
	public List<ImageModel> imageList = new ArrayList<>();
	public String shareurl = "";
	public String trailid = "";

	/**
	 * Gson uses this constructor when reading the parcel back, so missing fields keep "" or an
	 * empty list.
	 */
	public RecordModel() {
	}

	public String getCreateday() {
		return createday;
	}

	public void setCreateday(String createday) {
		this.createday = createday;
	}

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public List<ImageModel> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageModel> imageList) {
		// Keeps the given reference; a null set here is left out by Gson's default output and
		// comes back as an empty list.
		this.imageList = imageList;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getTrailid() {
		return trailid;
	}

	public void setTrailid(String trailid) {
		this.trailid = trailid;
	}

	// The screens hand it on in Intents and read it back with getParcelableExtra: its fields go as their json.
	public static final Creator<RecordModel> CREATOR = new Creator<RecordModel>() {
		@Override
		public RecordModel createFromParcel(Parcel in) {
			// Parses the string that writeToParcel wrote, matching JSON names to the Java field
			// names.
			return new Gson().fromJson(in.readString(), RecordModel.class);
		}

		@Override
		public RecordModel[] newArray(int size) {
			return new RecordModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The single string carries every field, so image lists make the parcel larger.
		dest.writeString(new Gson().toJson(this));
	}
}
