/*
 * Holds one item with a red side and a blue side, each with a count and a description, plus a like
 * count and string flags, all parsed from a JSON object in which every key is optional. Counts
 * arrive as strings and are converted to ints once, in the JSON constructor. The parcel carries
 * those ints, so a round trip never parses again. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverPKModel implements Parcelable {
    private String id;
    private String createDate;
    private String endDate;
    private String title;
    /**
     * Counts start at 0 and keep that value when the key is missing, empty or not parseable.
     */
    private int redNum = 0;
    private String redDescript;
    private int blueNum = 0;
    private String blueDescript;
    private int zanCount = 0;
    private String flag;
    private String isZan;

    /**
     * Every key is read through has and isNull, so an absent key or a JSON null gives "" and a
     * missing key never throws. JSON keys are lower case (createdate, rednum, iszan), while the
     * fields are camel case.
     */
    public DiscoverPKModel(JSONObject object) throws JSONException {
        id = object.has("id") && !object.isNull("id") ? object.getString("id") : "";
        createDate = object.has("createdate") && !object.isNull("createdate") ? object.getString("createdate") : "";
        endDate = object.has("enddate") && !object.isNull("enddate") ? object.getString("enddate") : "";
        title = object.has("title") && !object.isNull("title") ? object.getString("title") : "";
        String redNumText = object.has("rednum") && !object.isNull("rednum") ? object.getString("rednum") : "";
        redDescript = object.has("reddescript") && !object.isNull("reddescript") ? object.getString("reddescript") : "";
        String blueNumText = object.has("bluenum") && !object.isNull("bluenum") ? object.getString("bluenum") : "";
        blueDescript = object.has("bluedescript") && !object.isNull("bluedescript") ? object.getString("bluedescript") : "";
        String zanCountText = object.has("zancount") && !object.isNull("zancount") ? object.getString("zancount") : "";
        flag = object.has("flag") && !object.isNull("flag") ? object.getString("flag") : "";
        isZan = object.has("iszan") && !object.isNull("iszan") ? object.getString("iszan") : "";

        // All three conversions share one try block, so the first bad number stops the rest. For
        // example, rednum "12", bluenum "abc" and zancount "5" give redNum 12, blueNum 0 and
        // zanCount 0, and the error is only printed.
        try {
            // The isEmpty guards keep a missing key, which became "", from reaching parseInt, so
            // the count stays 0.
            if (!TextUtils.isEmpty(redNumText)) redNum = Integer.parseInt(redNumText);
            if (!TextUtils.isEmpty(blueNumText)) blueNum = Integer.parseInt(blueNumText);
            if (!TextUtils.isEmpty(zanCountText)) zanCount = Integer.parseInt(zanCountText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    public DiscoverPKModel() {
    }

    /**
     * Reads in the exact order writeToParcel writes: four strings, an int and string for red, an
     * int and string for blue, then zanCount, flag and isZan.
     */
    protected DiscoverPKModel(Parcel in) {
        this.id = in.readString();
        this.createDate = in.readString();
        this.endDate = in.readString();
        this.title = in.readString();
        this.redNum = in.readInt();
        this.redDescript = in.readString();
        this.blueNum = in.readInt();
        this.blueDescript = in.readString();
        this.zanCount = in.readInt();
        this.flag = in.readString();
        this.isZan = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRedNum() {
        return redNum;
    }

    public void setRedNum(int redNum) {
        this.redNum = redNum;
    }

    public String getRedDescript() {
        return redDescript;
    }

    public void setRedDescript(String redDescript) {
        this.redDescript = redDescript;
    }

    public int getBlueNum() {
        return blueNum;
    }

    public void setBlueNum(int blueNum) {
        this.blueNum = blueNum;
    }

    public String getBlueDescript() {
        return blueDescript;
    }

    public void setBlueDescript(String blueDescript) {
        this.blueDescript = blueDescript;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsZan() {
        return isZan;
    }

    public void setIsZan(String isZan) {
        this.isZan = isZan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.createDate);
        parcel.writeString(this.endDate);
        parcel.writeString(this.title);
        parcel.writeInt(this.redNum);
        parcel.writeString(this.redDescript);
        parcel.writeInt(this.blueNum);
        parcel.writeString(this.blueDescript);
        parcel.writeInt(this.zanCount);
        parcel.writeString(this.flag);
        parcel.writeString(this.isZan);
    }


    public static final Parcelable.Creator<DiscoverPKModel> CREATOR = new Parcelable.Creator<DiscoverPKModel>() {
        @Override
        public DiscoverPKModel createFromParcel(Parcel parcel) {
            return new DiscoverPKModel(parcel);
        }

        @Override
        public DiscoverPKModel[] newArray(int i) {
            return new DiscoverPKModel[i];
        }
    };
}
