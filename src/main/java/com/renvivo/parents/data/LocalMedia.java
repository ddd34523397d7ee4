/*
 * A device video whose id, path, duration and size are fixed at construction and have no setters,
 * plus a mutable num and position. As a Parcelable it writes six values in a fixed order: id,
 * path, duration, size, num, position. The Parcel constructor must read them back in that same
 * order.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video on the device, as the local media loader reads it (id, path, length in ms, size in
 * bytes); num and position are where the picker grid shows it and its selection order.
 */
public class LocalMedia implements Parcelable {
    private long id;
    private String path;
    private long duration;
    private long size;
    private int num;
    /**
     * Public as well as settable; both routes write the same field.
     */
    public int position;

    /**
     * num and position start at 0 until the picker sets them.
     */
    public LocalMedia(long id, String path, long duration, long size) {
        this.id = id;
        this.path = path;
        this.duration = duration;
        this.size = size;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The reads must mirror writeToParcel, which writes a long, a String, two longs and two ints.
     * Any mismatch would put, for example, the duration into size.
     */
    protected LocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        duration = in.readLong();
        size = in.readLong();
        // num and position are parcelled as well, so a video handed to another screen keeps its
        // grid place and selection number.
        num = in.readInt();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeLong(size);
        dest.writeInt(num);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
