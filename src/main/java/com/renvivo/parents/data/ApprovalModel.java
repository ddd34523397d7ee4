/*
 * Carries one approver's basic details (id, name, phone, avatar URL, leader flag, role id) as
 * strings. It is built from a server JSONObject and passed between Android components as a
 * Parcelable. The parcel constructor must read the fields in the same order writeToParcel writes
 * them.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/*
*  审批基本信息Model
* */

public class ApprovalModel implements Parcelable {
   private String id;
   private String name;
   private String tel;
   private String avatarurl;
   private String isleader;
   private String roleid;

    /**
     * Absent keys become empty strings; a JSONException from getString is not caught here and
     * reaches the caller.
     */
    public ApprovalModel(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
        this.name = jsonObject.has("name") ? jsonObject.getString("name") : "";
        this.tel = jsonObject.has("tel") ? jsonObject.getString("tel") : "";
        this.avatarurl = jsonObject.has("avatarurl") ? jsonObject.getString("avatarurl") : "";
        this.isleader = jsonObject.has("isleader") ? jsonObject.getString("isleader") : "";
        this.roleid = jsonObject.has("roleid") ? jsonObject.getString("roleid") : "";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getIsleader() {
        return isleader;
    }

    public void setIsleader(String isleader) {
        this.isleader = isleader;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, tel, avatarurl, isleader, roleid must match the parcel constructor
        // below exactly, or fields load into the wrong members.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.tel);
        dest.writeString(this.avatarurl);
        dest.writeString(this.isleader);
        dest.writeString(this.roleid);
    }

    /**
     * Leaves every field null, unlike the JSON constructor, which fills absent keys with empty
     * strings.
     */
    public ApprovalModel() {
    }

    protected ApprovalModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.tel = in.readString();
        this.avatarurl = in.readString();
        this.isleader = in.readString();
        this.roleid = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel, delegating to the protected
     * constructor.
     */
    public static final Parcelable.Creator<ApprovalModel> CREATOR = new Parcelable.Creator<ApprovalModel>() {
        @Override
        public ApprovalModel createFromParcel(Parcel source) {
            return new ApprovalModel(source);
        }

        @Override
        public ApprovalModel[] newArray(int size) {
            return new ApprovalModel[size];
        }
    };
}
