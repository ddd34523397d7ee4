/*
 * A Parcelable pair of an image path and some text, plus a type that defaults to 1; callers set
 * its public fields directly.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsImgTxtModel implements Parcelable {
    public String imgPath;
    public String txt;
    public int type=1;


    public NewsImgTxtModel() {

    }

    protected NewsImgTxtModel(Parcel in) {
        imgPath = in.readString();
        txt = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order imgPath, txt, type must match the reads in the Parcel constructor.
        dest.writeString(imgPath);
        dest.writeString(txt);
        dest.writeInt(type);
    }

    public static final Creator<NewsImgTxtModel> CREATOR = new Creator<NewsImgTxtModel>() {
        @Override
        public NewsImgTxtModel createFromParcel(Parcel in) {
            return new NewsImgTxtModel(in);
        }

        @Override
        public NewsImgTxtModel[] newArray(int size) {
            return new NewsImgTxtModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
