package com.elrefen.ffmpeg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A GIF sticker mixed into a video (MyFFmpeg.addGifToVideoMix): its frames are the files
 * filename_0.png .. filename_(count-1).png, shown from the video frame start_frame on.
 */
public class GifModel implements Parcelable {
    public String filename;
    public int count;
    public int start_frame;

    public GifModel() {
    }

    protected GifModel(Parcel in) {
        filename = in.readString();
        count = in.readInt();
        start_frame = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filename);
        dest.writeInt(count);
        dest.writeInt(start_frame);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GifModel> CREATOR = new Creator<GifModel>() {
        @Override
        public GifModel createFromParcel(Parcel in) {
            return new GifModel(in);
        }

        @Override
        public GifModel[] newArray(int size) {
            return new GifModel[size];
        }
    };
}
