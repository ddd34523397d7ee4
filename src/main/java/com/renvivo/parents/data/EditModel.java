/*
 * One block of an editable post: text, an image path, or a video with its thumbnail, tagged by
 * EditType, plus a flag for showing the add-item area. It travels as a Parcelable, with the enum
 * sent as its ordinal.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

public class EditModel implements Parcelable {
    /**
     * The TEXT default is overwritten by the constructor, which takes the type as given, null
     * included.
     */
    EditType type = EditType.TEXT;
    String text;
    String path;
    String videoPath;
    String videoThumbnail;

    public enum EditType {
        TEXT, IMAGE, VIDEO
    }

    public EditType getType() {
        return type;
    }

    public void setType(EditType type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public boolean isShowAdditemArea() {
        return isShowAdditemArea;
    }

    public void setShowAdditemArea(boolean showAdditemArea) {
        isShowAdditemArea = showAdditemArea;
    }

    /**
     * Defaults to false and is written last, as a byte that is 1 for true.
     */
    boolean isShowAdditemArea;

    public EditModel(EditType type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A type is written as its ordinal, for example IMAGE as 1, and null as -1. Because
        // reading indexes EditType.values(), reordering or inserting constants changes what stored
        // parcels decode to.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.text);
        dest.writeString(this.path);
        dest.writeString(this.videoPath);
        dest.writeString(this.videoThumbnail);
        dest.writeByte(this.isShowAdditemArea ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in writeToParcel's order: the type, four strings, then the flag.
     */
    protected EditModel(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : EditType.values()[tmpType];
        this.text = in.readString();
        this.path = in.readString();
        this.videoPath = in.readString();
        this.videoThumbnail = in.readString();
        this.isShowAdditemArea = in.readByte() != 0;
    }

    public static final Parcelable.Creator<EditModel> CREATOR = new Parcelable.Creator<EditModel>() {
        @Override
        public EditModel createFromParcel(Parcel source) {
            return new EditModel(source);
        }

        @Override
        public EditModel[] newArray(int size) {
            return new EditModel[size];
        }
    };
}
