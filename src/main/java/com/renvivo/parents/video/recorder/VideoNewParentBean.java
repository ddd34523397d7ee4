/*
 * Parcelable wrapper around a list of VideoNewBean, so the whole list travels as one value.
 * writeToParcel writes it as a typed list, and the Parcel constructor rebuilds it with
 * VideoNewBean.CREATOR.
 */
package com.renvivo.parents.video.recorder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The recorder's clips, kept across a recreation of the screen.
 */
public class VideoNewParentBean implements Parcelable {
    private ArrayList<VideoNewBean> list = new ArrayList<>();

    public VideoNewParentBean() {
    }

    protected VideoNewParentBean(Parcel in) {
        // A null list written by writeTypedList reads back as null and replaces the empty default.
        list = in.createTypedArrayList(VideoNewBean.CREATOR);
    }

    public ArrayList<VideoNewBean> getList() {
        return list;
    }

    public void setList(ArrayList<VideoNewBean> list) {
        // Stores the caller's list itself, so later changes the caller makes to it show here too.
        this.list = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoNewParentBean> CREATOR = new Creator<VideoNewParentBean>() {
        @Override
        public VideoNewParentBean createFromParcel(Parcel in) {
            return new VideoNewParentBean(in);
        }

        @Override
        public VideoNewParentBean[] newArray(int size) {
            return new VideoNewParentBean[size];
        }
    };
}
