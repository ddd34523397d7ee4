/*
 * Holds a face card's title and avatar URL and lets Android pass it through a Parcel.
 * writeToParcel writes the title and then the URL, and the Parcel constructor reads them back in
 * that same order, so the two must change together. CREATOR is what the platform uses to rebuild
 * single instances and arrays.
 */
package com.renvivo.parents.view.faceBrowser;

import android.os.Parcel;
import android.os.Parcelable;

public class FaceAvatarModel implements Parcelable {
    public static final Creator<FaceAvatarModel> CREATOR = new Creator<FaceAvatarModel>() {
        @Override
        public FaceAvatarModel createFromParcel(Parcel in) {
            return new FaceAvatarModel(in);
        }

        @Override
        public FaceAvatarModel[] newArray(int size) {
            return new FaceAvatarModel[size];
        }
    };

    public FaceAvatarModel(String title, String faceAvatarUrl) {
        this.title = title;
        this.faceAvatarUrl = faceAvatarUrl;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public FaceAvatarModel() {
        super();
    }

    private String title;
    private String faceAvatarUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFaceAvatarUrl() {
        return faceAvatarUrl;
    }

    public void setFaceAvatarUrl(String faceAvatarUrl) {
        this.faceAvatarUrl = faceAvatarUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.faceAvatarUrl);
    }

    protected FaceAvatarModel(Parcel in) {
        this.title = in.readString();
        this.faceAvatarUrl = in.readString();
    }

}
