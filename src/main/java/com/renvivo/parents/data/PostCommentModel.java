/*
 * Holds one comment on a post. It is built from a server JSON object or from a Parcel, and it is
 * passed between Android components as a Parcelable. The JSON constructor fills every field except
 * floor from the matching key. floor is set afterwards through one of the two setFloor overloads.
 * The Parcel path keeps floor because it is written and read in the same slot. equals and hashCode
 * depend only on id.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子评论
 */
public class PostCommentModel implements Parcelable {
    private String id;
    private String userid;
    private String username;//评论人姓名
    private String useravatar;//评论人图像
    private String content;//评论内容
    private String createdate;//评论时间
    private String zancount;//赞数量
    private String iszan;//是否点赞
    private String totalnum;//回复总数量
    private String floor;//评论楼层
    private String isofficial;//是否是官方

    public PostCommentModel() {
    }

    /**
     * Missing keys become "", so these getters return non-null text after JSON parsing. isofficial
     * is the exception and defaults to "0". floor is not read here and stays null until a setFloor
     * call.
     */
    public PostCommentModel(JSONObject json) throws JSONException {
        this.id = json.has("id") ? json.getString("id") : "";
        this.userid = json.has("userid") ? json.getString("userid") : "";
        this.username = json.has("username") ? json.getString("username") : "";
        this.useravatar = json.has("useravatar") ? json.getString("useravatar") : "";
        this.content = json.has("content") ? json.getString("content") : "";
        this.createdate = json.has("createdate") ? json.getString("createdate") : "";
        this.zancount = json.has("zancount") ? json.getString("zancount") : "";
        this.iszan = json.has("iszan") ? json.getString("iszan") : "";
        this.totalnum = json.has("totalnum") ? json.getString("totalnum") : "";
        this.isofficial = json.has("isofficial") ? json.getString("isofficial") : "0";
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getZancount() {
        return zancount;
    }

    public void setZancount(String zancount) {
        this.zancount = zancount;
    }

    public String getIszan() {
        return iszan;
    }

    public void setIszan(String iszan) {
        this.iszan = iszan;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {

        this.floor = floor;
    }

    /**
     * Turns a 1-based position into a label. 1 gives "沙发", and any other value gives the number
     * followed by "楼", so 3 gives "3楼". Zero and negative values are not rejected and give labels
     * such as "0楼".
     */
    public void setFloor(int floorNumber) {
            if (floorNumber == 1) {
                this.floor = "沙发";
            } else {
                this.floor = floorNumber + "楼";
            }

    }

    public String getIsofficial() {
        return isofficial;
    }

    public void setIsofficial(String isofficial) {
        this.isofficial = isofficial;
    }

    /**
     * Two comments are equal when their ids match, whatever the other fields hold. Two null ids
     * also count as equal. hashCode uses the same id, so the two methods stay consistent in
     * hash-based collections.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PostCommentModel that = (PostCommentModel) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order, and the Parcel constructor reads them back one by one in
     * that order. Adding, removing or reordering a field here must be mirrored there, or every
     * later field shifts into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeString(this.content);
        dest.writeString(this.createdate);
        dest.writeString(this.zancount);
        dest.writeString(this.iszan);
        dest.writeString(this.totalnum);
        dest.writeString(this.floor);
        dest.writeString(this.isofficial);
    }

    protected PostCommentModel(Parcel in) {
        this.id = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.content = in.readString();
        this.createdate = in.readString();
        this.zancount = in.readString();
        this.iszan = in.readString();
        this.totalnum = in.readString();
        this.floor = in.readString();
        this.isofficial = in.readString();
    }

    /**
     * Lets the Android framework rebuild single comments and arrays of comments from a Parcel
     * through the protected constructor.
     */
    public static final Parcelable.Creator<PostCommentModel> CREATOR = new Parcelable.Creator<PostCommentModel>() {
        @Override
        public PostCommentModel createFromParcel(Parcel source) {
            return new PostCommentModel(source);
        }

        @Override
        public PostCommentModel[] newArray(int size) {
            return new PostCommentModel[size];
        }
    };
}
