/*
 * Extends the post model with a collect_time string. An instance can be built from an existing
 * DiscoverPostModel, from JSON, or from a Parcel. In the JSON and Parcel paths the parent handles
 * its own data first, and collect_time is handled last.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverPostCollectionModel extends DiscoverPostModel {
    /**
     * Starts as "" and stays that way when copied from a plain model, or when the JSON lacks the
     * key or holds null.
     */
    String collect_time="";

    /**
     * Copies the listed properties one by one through the parent's getters and setters. Any parent
     * property not named here is not copied, and collect_time keeps its default. Object-valued
     * properties such as imgs and contentModels are passed on exactly as the getters return them.
     */
    public DiscoverPostCollectionModel(DiscoverPostModel model) {
        setAvatar(model.getAvatar());
        setName(model.getName());
        setUserId(model.getUserId());
        setDate(model.getDate());
        setTitle(model.getTitle());
        setSummary(model.getSummary());
        setCircleName(model.getCircleName());
        setBrowseCount(model.getBrowseCount());
        setLikeCount(model.getLikeCount());
        setCommentCount(model.getCommentCount());
        setImgs(model.getImgs());
        setContentModels(model.getContentModels());
        setIsAttention(model.getIsAttention());
        setIsOfficial(model.getIsOfficial());
        setCircleId(model.getCircleId());
        setCircleNum(model.getCircleNum());
        setPostUrl(model.getPostUrl());
        setContent(model.getContent());
        setPostId(model.getPostId());
        setIsLike(model.getIsLike());
        setIsCollected(model.getIsCollected());
    }

    public DiscoverPostCollectionModel() {
    }

    /**
     * The parent constructor parses its own keys first, so only collect_time is read here.
     */
    public DiscoverPostCollectionModel(JSONObject object) throws JSONException {
        super(object);
        if(object.has("collect_time")&&!object.isNull("collect_time")) {
            collect_time=object.getString("collect_time");
        }
    }

    public String getCollect_time() {
        return collect_time;
    }

    public void setCollect_time(String collect_time) {
        this.collect_time = collect_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The parent writes first and collect_time is appended after it. This matches the Parcel
        // constructor, where super(in) consumes the parent's fields before collect_time is read.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.collect_time);
    }

    protected DiscoverPostCollectionModel(Parcel in) {
        super(in);
        this.collect_time = in.readString();
    }

    public static final Parcelable.Creator<DiscoverPostCollectionModel> CREATOR = new Parcelable.Creator<DiscoverPostCollectionModel>() {
        @Override
        public DiscoverPostCollectionModel createFromParcel(Parcel source) {
            return new DiscoverPostCollectionModel(source);
        }

        @Override
        public DiscoverPostCollectionModel[] newArray(int size) {
            return new DiscoverPostCollectionModel[size];
        }
    };
}
