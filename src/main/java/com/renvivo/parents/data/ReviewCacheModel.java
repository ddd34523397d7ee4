/*
 * Bundles a list of rating items, a list of image strings and a text body into a Parcelable so it
 * can be passed through Android Parcels. writeToParcel and the Parcel constructor form a matched
 * pair, and Android uses CREATOR to rebuild instances from a Parcel.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReviewCacheModel implements Parcelable {
    private ArrayList<HomeContactBehaveModel> performanceRatingLists;
    private ArrayList<String> imgLists;
    private String content;

    public ArrayList<HomeContactBehaveModel> getPerformanceRatingLists() {
        return performanceRatingLists;
    }

    public void setPerformanceRatingLists(ArrayList<HomeContactBehaveModel> performanceRatingLists) {
        this.performanceRatingLists = performanceRatingLists;
    }

    public ArrayList<String> getImgLists() {
        return imgLists;
    }

    public void setImgLists(ArrayList<String> imgLists) {
        this.imgLists = imgLists;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract: typed list, then string list, then string. The Parcel
        // constructor must read in exactly this order, or every later field is read from the wrong
        // bytes.
        dest.writeTypedList(this.performanceRatingLists);
        dest.writeStringList(this.imgLists);
        dest.writeString(this.content);
    }

    public ReviewCacheModel() {
    }

    protected ReviewCacheModel(Parcel in) {
        // List elements are rebuilt through HomeContactBehaveModel.CREATOR, so that type must stay
        // Parcelable. A list written as null reads back as null.
        this.performanceRatingLists = in.createTypedArrayList(HomeContactBehaveModel.CREATOR);
        this.imgLists = in.createStringArrayList();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<ReviewCacheModel> CREATOR = new Parcelable.Creator<ReviewCacheModel>() {
        @Override
        public ReviewCacheModel createFromParcel(Parcel source) {
            return new ReviewCacheModel(source);
        }

        @Override
        public ReviewCacheModel[] newArray(int size) {
            return new ReviewCacheModel[size];
        }
    };
}
