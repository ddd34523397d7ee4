/*
 * Parcelable holder of a clip's path, time and camera position, so a clip can be passed in an
 * Intent or saved state. The Parcel constructor must read the fields in the exact order
 * writeToParcel writes them: path, then time, then cameraPosition. A new field has to be added at
 * the same place in both.
 */
package com.renvivo.parents.video.recorder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded clip of the recorder: its file, its length in ms and the camera it was taken with.
 */
public class VideoNewBean implements Parcelable {
    private String path;
    private int time;
    private int cameraPosition;

    public VideoNewBean() {
    }

    protected VideoNewBean(Parcel in) {
        // writeString and readString carry null, so a null path comes back as null.
        path = in.readString();
        time = in.readInt();
        cameraPosition = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(int cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(time);
        dest.writeInt(cameraPosition);
    }

    @Override
    public int describeContents() {
        // 0 means none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Android looks up CREATOR by this name to rebuild the object from a Parcel, for example in
     * createTypedArrayList.
     */
    public static final Creator<VideoNewBean> CREATOR = new Creator<VideoNewBean>() {
        @Override
        public VideoNewBean createFromParcel(Parcel in) {
            return new VideoNewBean(in);
        }

        @Override
        public VideoNewBean[] newArray(int size) {
            return new VideoNewBean[size];
        }
    };
}
