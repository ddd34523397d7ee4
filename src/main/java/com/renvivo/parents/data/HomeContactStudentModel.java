/*
 * Records one student entry for a home contact period: class id, period id, student id, name and
 * review flag, all as strings. The JSON constructor maps server keys to fields. The Parcel
 * constructor reads the five fields back in the order writeToParcel writes them.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvivo.parents.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeContactStudentModel implements Parcelable {
    private String classId;
    private String timeId;
    private String studentId;
    private String name;
    private String isReview;

    /**
     * "time_id" goes to timeId, "student_id" to studentId and "is_review" to isReview; the review
     * flag stays a string rather than becoming a boolean.
     */
    public HomeContactStudentModel(JSONObject json) throws JSONException {
        classId = JsonUtils.getString(json, "classid");
        timeId = JsonUtils.getString(json, "time_id");
        studentId = JsonUtils.getString(json, "student_id");
        name = JsonUtils.getString(json, "name");
        isReview = JsonUtils.getString(json, "is_review");
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsReview() {
        return isReview;
    }

    public void setIsReview(String isReview) {
        this.isReview = isReview;
    }

    /**
     * The order is classId, timeId, studentId, name, isReview; keep it identical to the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classId);
        dest.writeString(this.timeId);
        dest.writeString(this.studentId);
        dest.writeString(this.name);
        dest.writeString(this.isReview);
    }

    protected HomeContactStudentModel(Parcel in) {
        this.classId = in.readString();
        this.timeId = in.readString();
        this.studentId = in.readString();
        this.name = in.readString();
        this.isReview = in.readString();
    }

    public static final Creator<HomeContactStudentModel> CREATOR = new Creator<HomeContactStudentModel>() {
        @Override
        public HomeContactStudentModel createFromParcel(Parcel source) {
            return new HomeContactStudentModel(source);
        }

        @Override
        public HomeContactStudentModel[] newArray(int size) {
            return new HomeContactStudentModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
