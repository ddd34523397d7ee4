package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A GIF sticker placed on a video: its file, position and scale on the frame, and the span of the
 * video (milliseconds) during which it shows.
 */
public class CoreStickerParm implements Parcelable {
	public String gifPath;
	public float left;
	public float top;
	public float scale = 1f;
	public long startTime;
	public long endTime;

	public CoreStickerParm() {
	}

	protected CoreStickerParm(Parcel in) {
		gifPath = in.readString();
		left = in.readFloat();
		top = in.readFloat();
		scale = in.readFloat();
		startTime = in.readLong();
		endTime = in.readLong();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(gifPath);
		dest.writeFloat(left);
		dest.writeFloat(top);
		dest.writeFloat(scale);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CoreStickerParm> CREATOR = new Creator<CoreStickerParm>() {
		@Override
		public CoreStickerParm createFromParcel(Parcel in) {
			return new CoreStickerParm(in);
		}

		@Override
		public CoreStickerParm[] newArray(int size) {
			return new CoreStickerParm[size];
		}
	};
}
