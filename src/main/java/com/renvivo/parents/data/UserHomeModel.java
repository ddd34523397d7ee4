/*
 * Holds a user's home-page profile and counters, all as strings, built from a JSON object and
 * passed between Android components as a Parcelable. The JSON constructor fills every field and
 * uses an empty string for each absent key. The Parcel constructor and writeToParcel carry the
 * same twelve fields in one fixed order, so the two must always be edited together. After
 * construction, the getters and setters give plain read and write access.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHomeModel implements Parcelable {

    private String userid;
    private String userheader;
    private String username;
    private String signature;
    private String isofficial;
    private String links;//赞
    private String fans;//粉丝
    private String postnum;//体验和分享
    private String pknum;//pk总次数
    private String pksuccess;//胜利
    private String pkfail;//失败
    private String islinked;//关注或非关注

    /**
     * Each key is tested with has() before getString, so a missing key yields "" rather than an
     * exception. A JSONException from getString itself still propagates to the caller, and
     * construction aborts without returning a partial object.
     */
    public UserHomeModel(JSONObject jsonObject) throws JSONException {
        this.userid = jsonObject.has("userid") ? jsonObject.getString("userid") : "";
        this.userheader = jsonObject.has("userheader") ? jsonObject.getString("userheader") : "";
        this.username = jsonObject.has("username") ? jsonObject.getString("username") : "";
        this.signature = jsonObject.has("signature") ? jsonObject.getString("signature") : "";
        this.isofficial = jsonObject.has("isofficial") ? jsonObject.getString("isofficial") : "";
        this.links = jsonObject.has("links") ? jsonObject.getString("links") : "";
        this.fans = jsonObject.has("fans") ? jsonObject.getString("fans") : "";
        this.postnum = jsonObject.has("postnum") ? jsonObject.getString("postnum") : "";
        this.pknum = jsonObject.has("pknum") ? jsonObject.getString("pknum") : "";
        this.pksuccess = jsonObject.has("pksuccess") ? jsonObject.getString("pksuccess") : "";
        this.pkfail = jsonObject.has("pkfail") ? jsonObject.getString("pkfail") : "";
        this.islinked = jsonObject.has("islinked") ? jsonObject.getString("islinked") : "";
    }

    /**
     * These are plain accessors. Setters store the argument as given, null included, with none of
     * the empty-string defaulting that the JSON constructor applies.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserheader() {
        return userheader;
    }

    public void setUserheader(String userheader) {
        this.userheader = userheader;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getIsofficial() {
        return isofficial;
    }

    public void setIsofficial(String isofficial) {
        this.isofficial = isofficial;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getPostnum() {
        return postnum;
    }

    public void setPostnum(String postnum) {
        this.postnum = postnum;
    }

    public String getPksuccess() {
        return pksuccess;
    }

    public void setPksuccess(String pksuccess) {
        this.pksuccess = pksuccess;
    }

    public String getPkfail() {
        return pkfail;
    }

    public void setPkfail(String pkfail) {
        this.pkfail = pkfail;
    }

    public String getIslinked() {
        return islinked;
    }

    public void setIslinked(String islinked) {
        this.islinked = islinked;
    }

    public String getPknum() {
        return pknum;
    }

    public void setPknum(String pknum) {
        this.pknum = pknum;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the exact order the Parcel constructor reads them. Inserting or
     * reordering a field here without mirroring it there shifts every later value into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.userheader);
        dest.writeString(this.username);
        dest.writeString(this.signature);
        dest.writeString(this.isofficial);
        dest.writeString(this.links);
        dest.writeString(this.fans);
        dest.writeString(this.postnum);
        dest.writeString(this.pknum);
        dest.writeString(this.pksuccess);
        dest.writeString(this.pkfail);
        dest.writeString(this.islinked);
    }

    /**
     * Rebuilds an instance by reading the strings back in write order. A field that was null when
     * written, for instance after a setter stored null, is restored as null.
     */
    protected UserHomeModel(Parcel in) {
        this.userid = in.readString();
        this.userheader = in.readString();
        this.username = in.readString();
        this.signature = in.readString();
        this.isofficial = in.readString();
        this.links = in.readString();
        this.fans = in.readString();
        this.postnum = in.readString();
        this.pknum = in.readString();
        this.pksuccess = in.readString();
        this.pkfail = in.readString();
        this.islinked = in.readString();
    }

    /**
     * Required by the Parcelable contract: the platform calls createFromParcel to restore one
     * object and newArray to allocate a typed array of null slots.
     */
    public static final Creator<UserHomeModel> CREATOR = new Creator<UserHomeModel>() {
        @Override
        public UserHomeModel createFromParcel(Parcel source) {
            return new UserHomeModel(source);
        }

        @Override
        public UserHomeModel[] newArray(int size) {
            return new UserHomeModel[size];
        }
    };
}
