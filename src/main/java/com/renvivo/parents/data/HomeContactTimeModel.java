/*
 * Describes one home contact period for a class: its id, class id, start and end dates, and a
 * count of entries not yet reviewed. The JSON constructor converts the count from text to an int,
 * and both Parcel methods keep the same five-field order.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renvivo.parents.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeContactTimeModel implements Parcelable {

    private String id;
    private String classId;
    private String startTime;
    private String endTime;
    private int notReviewCount;

    public HomeContactTimeModel(JSONObject json) throws JSONException {
        // The period id comes from the "time_id" key, not from "id".
        id = JsonUtils.getString(json, "time_id");
        classId = JsonUtils.getString(json, "classid");
        startTime = JsonUtils.getString(json, "start_date");
        endTime = JsonUtils.getString(json, "end_date");
        // A numeric string such as "12" becomes 12. An empty value, or text that does not parse
        // such as "abc", leaves the count at 0 because the exception is caught.
        String notReviewCountStr =JsonUtils.getString(json, "noreview_count");
        if (!TextUtils.isEmpty(notReviewCountStr)){
            try {
                notReviewCount = Integer.parseInt(notReviewCountStr);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getNotReviewCount() {
        return notReviewCount;
    }

    public void setNotReviewCount(int notReviewCount) {
        this.notReviewCount = notReviewCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public HomeContactTimeModel() {
    }

    /**
     * The strings go first, then the count as an int; the Parcel constructor reads them in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.classId);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.notReviewCount);
    }

    protected HomeContactTimeModel(Parcel in) {
        this.id = in.readString();
        this.classId = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.notReviewCount = in.readInt();
    }

    public static final Creator<HomeContactTimeModel> CREATOR = new Creator<HomeContactTimeModel>() {
        @Override
        public HomeContactTimeModel createFromParcel(Parcel source) {
            return new HomeContactTimeModel(source);
        }

        @Override
        public HomeContactTimeModel[] newArray(int size) {
            return new HomeContactTimeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
