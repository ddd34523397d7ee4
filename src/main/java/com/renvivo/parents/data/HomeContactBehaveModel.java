/*
 * Carries one named behaviour item for the home contact feature: its field key, open flag, name,
 * image url and level, all kept as strings. Instances come either from a server JSON object
 * through JsonUtils or from a Parcel. writeToParcel and the Parcel constructor must list the five
 * fields in the same order.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvivo.parents.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeContactBehaveModel implements Parcelable {

    private String field;
    private String isOpen;
    private String name;
    private String imgUrl;
    private String level;

    /**
     * Maps JSON keys to fields: "is_open" goes to isOpen and "imgurl" to imgUrl, while the other
     * keys share their field names.
     */
    public HomeContactBehaveModel(JSONObject json) throws JSONException {
        field = JsonUtils.getString(json, "field");
        isOpen = JsonUtils.getString(json, "is_open");
        name = JsonUtils.getString(json, "name");
        imgUrl = JsonUtils.getString(json, "imgurl");
        level = JsonUtils.getString(json, "level");
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Leaves all fields null until the setters are called.
     */
    public HomeContactBehaveModel() {

    }

    /**
     * The order here is field, isOpen, name, imgUrl, level, and the Parcel constructor reads them
     * back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.field);
        dest.writeString(this.isOpen);
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeString(this.level);
    }

    protected HomeContactBehaveModel(Parcel in) {
        this.field = in.readString();
        this.isOpen = in.readString();
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.level = in.readString();
    }

    public static final Creator<HomeContactBehaveModel> CREATOR = new Creator<HomeContactBehaveModel>() {
        @Override
        public HomeContactBehaveModel createFromParcel(Parcel source) {
            return new HomeContactBehaveModel(source);
        }

        @Override
        public HomeContactBehaveModel[] newArray(int size) {
            return new HomeContactBehaveModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
