/*
 * Holds one reply under a post comment. It is filled from a server JSON object or from a Parcel
 * and passed between Android components as a Parcelable. fcommentid and fcommentname are read from
 * the same JSON object as the author, text, time and avatar fields. It defines no equals or
 * hashCode, so two instances compare by reference.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCommentReplyModel implements Parcelable {
    private String id;
    private String userid;
    private String username;//评论人姓名
    private String content;//评论内容
    private String fcommentid;//评论Id
    private String fcommentname;//评论人姓名
    private String createdate;//评论时间
    private String useravatar;
    private String isofficial;//是否是官方


    public PostCommentReplyModel() {
    }

    /**
     * Each absent key yields "", so parsed replies have non-null text fields. isofficial is the
     * exception and defaults to "0" when its key is missing.
     */
    public PostCommentReplyModel(JSONObject json) throws JSONException {
        this.id = json.has("id") ? json.getString("id") : "";
        this.userid = json.has("userid") ? json.getString("userid") : "";
        this.username = json.has("username") ? json.getString("username") : "";
        this.useravatar = json.has("useravatar") ? json.getString("useravatar") : "";
        this.content = json.has("content") ? json.getString("content") : "";
        this.createdate = json.has("createdate") ? json.getString("createdate") : "";
        this.fcommentid = json.has("fcommentid") ? json.getString("fcommentid") : "";
        this.fcommentname = json.has("fcommentname") ? json.getString("fcommentname") : "";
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



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFcommentid() {
        return fcommentid;
    }

    public void setFcommentid(String fcommentid) {
        this.fcommentid = fcommentid;
    }

    public String getFcommentname() {
        return fcommentname;
    }

    public void setFcommentname(String fcommentname) {
        this.fcommentname = fcommentname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }


    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getIsofficial() {
        return isofficial;
    }

    public void setIsofficial(String isofficial) {
        this.isofficial = isofficial;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (id, userid, username, content, fcommentid, fcommentname, createdate,
     * useravatar, isofficial) differs from the JSON constructor's order. It must match the Parcel
     * constructor's reads exactly, or values land silently in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.content);
        dest.writeString(this.fcommentid);
        dest.writeString(this.fcommentname);
        dest.writeString(this.createdate);
        dest.writeString(this.useravatar);
        dest.writeString(this.isofficial);
    }

    /**
     * Reads values back in exactly the sequence writeToParcel used. Each readString consumes the
     * next slot.
     */
    protected PostCommentReplyModel(Parcel in) {
        this.id = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
        this.content = in.readString();
        this.fcommentid = in.readString();
        this.fcommentname = in.readString();
        this.createdate = in.readString();
        this.useravatar = in.readString();
        this.isofficial = in.readString();
    }

    /**
     * Lets the Android framework recreate single replies and arrays of replies from a Parcel.
     */
    public static final Creator<PostCommentReplyModel> CREATOR = new Creator<PostCommentReplyModel>() {
        @Override
        public PostCommentReplyModel createFromParcel(Parcel source) {
            return new PostCommentReplyModel(source);
        }

        @Override
        public PostCommentReplyModel[] newArray(int size) {
            return new PostCommentReplyModel[size];
        }
    };
}
