/*
 * Holds one entry with id, mobile, name, time and a verified int, built either from a JSONObject
 * or from a Parcel.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewListModel implements Parcelable {
    public String id;
    public String mobile;
    public String name;
    public String time;
    public int verified;

    public ReviewListModel(JSONObject obj) throws JSONException{
        // A missing key falls back to an empty string. verified falls back to 0 when it is absent
        // or JSON null. A verified value that getInt cannot read as an int throws JSONException,
        // and that exception propagates to the caller.
        this.id = obj.has("id") ? obj.getString("id") : "";
        this.mobile = obj.has("mobile") ? obj.getString("mobile") : "";
        this.name = obj.has("name") ? obj.getString("name") : "";
        this.time = obj.has("time") ? obj.getString("time") : "";
        this.verified = obj.has("verified") && !obj.isNull("verified") ? obj.getInt("verified") : 0;

    }

    public ReviewListModel(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, and the Parcel constructor reads them back in
        // the same order, so the two must change together.
        dest.writeString(this.id);
        dest.writeString(this.mobile);
        dest.writeString(this.name);
        dest.writeString(this.time);
        dest.writeInt(this.verified);
    }

    protected ReviewListModel(Parcel in) {
        this.id = in.readString();
        this.mobile = in.readString();
        this.name = in.readString();
        this.time = in.readString();
        this.verified = in.readInt();
    }

    public static final Parcelable.Creator<ReviewListModel> CREATOR = new Parcelable.Creator<ReviewListModel>() {
        @Override
        public ReviewListModel createFromParcel(Parcel source) {
            return new ReviewListModel(source);
        }

        @Override
        public ReviewListModel[] newArray(int size) {
            return new ReviewListModel[size];
        }
    };
}
