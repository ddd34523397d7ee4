/*
 * Holds a class id and class name read from a JSON object's "classid" and "classname" keys, and
 * passes them between components as a Parcelable. Reading and writing the Parcel both go classId
 * then className, and the two orders must stay aligned.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvivo.parents.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeContactClassModel implements Parcelable {
    private String classId;
    private String className;

    public HomeContactClassModel(JSONObject json) throws JSONException {
        classId = JsonUtils.getString(json, "classid");
        className = JsonUtils.getString(json, "classname");
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classId);
        dest.writeString(this.className);
    }

    /**
     * Builds an empty model with both fields null, for callers that fill it through the setters.
     */
    public HomeContactClassModel() {
    }

    protected HomeContactClassModel(Parcel in) {
        this.classId = in.readString();
        this.className = in.readString();
    }

    public static final Creator<HomeContactClassModel> CREATOR = new Creator<HomeContactClassModel>() {
        @Override
        public HomeContactClassModel createFromParcel(Parcel source) {
            return new HomeContactClassModel(source);
        }

        @Override
        public HomeContactClassModel[] newArray(int size) {
            return new HomeContactClassModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
