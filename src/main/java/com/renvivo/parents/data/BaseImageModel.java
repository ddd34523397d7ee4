/*
 * Parcelable and Serializable base for image items that carries only a selection flag, stored as a
 * nullable Boolean.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 图片基类型
 */

public class BaseImageModel implements Parcelable ,Serializable{

    public Boolean ischoose;

    public Boolean getIschoose() {
        return ischoose;
    }

    public void setIschoose(Boolean ischoose) {
        this.ischoose = ischoose;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue and readValue keep null as well as true and false, which a primitive boolean
        // could not, so the two calls must stay paired.
        dest.writeValue(ischoose);
    }

    public BaseImageModel() {
    }

    protected BaseImageModel(Parcel in) {
        this.ischoose = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<BaseImageModel> CREATOR = new Creator<BaseImageModel>() {
        @Override
        public BaseImageModel createFromParcel(Parcel source) {
            return new BaseImageModel(source);
        }

        @Override
        public BaseImageModel[] newArray(int size) {
            return new BaseImageModel[size];
        }
    };
}
