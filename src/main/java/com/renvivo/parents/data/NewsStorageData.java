/*
 * Holds the pieces of a news post being stored: a title, a link title and URL, an optional vote
 * and selected music, and a list of content items. It implements Parcelable so it can be passed
 * between Android components. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, and the platform rebuilds instances through the CREATOR field.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewsStorageData implements Parcelable {
    public String title;
    public String linkTitle;
    public String linkUrl;
    public VoteModel voteModel;
    public MusicModel selectMusic;
    /**
     * Package-private, unlike the other fields, so code outside the package reaches it only
     * through getContentList and setContentList.
     */
    ArrayList<contentType> contentList;
    public ArrayList<contentType> getContentList() {
        return contentList;
    }

    public void setContentList(ArrayList<contentType> contentList) {
        this.contentList = contentList;
    }


    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {

        this.linkTitle = linkTitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VoteModel getVoteModel() {
        return voteModel;
    }

    public void setVoteModel(VoteModel voteModel) {
        this.voteModel = voteModel;
    }

    public MusicModel getSelectMusic() {
        return selectMusic;
    }

    public void setSelectMusic(MusicModel selectMusic) {
        this.selectMusic=selectMusic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order contentList, linkTitle, linkUrl, title, voteModel,
        // selectMusic, and the Parcel constructor reads them in exactly that order, so adding or
        // moving a field means changing both places.
        dest.writeTypedList(this.contentList);
        dest.writeString(this.linkTitle);
        dest.writeString(this.linkUrl);
        dest.writeString(this.title);
        dest.writeParcelable(this.voteModel, flags);
        dest.writeParcelable(this.selectMusic, flags);
    }

    public NewsStorageData() {
    }

    protected NewsStorageData(Parcel in) {
        // A null contentList written by writeTypedList comes back as null here, not as an empty
        // list.
        this.contentList = in.createTypedArrayList(contentType.CREATOR);
        this.linkTitle = in.readString();
        this.linkUrl = in.readString();
        this.title = in.readString();
        this.voteModel = in.readParcelable(VoteModel.class.getClassLoader());
        this. selectMusic = in.readParcelable(MusicModel.class.getClassLoader());
    }

    public static final Creator<NewsStorageData> CREATOR = new Creator<NewsStorageData>() {
        @Override
        public NewsStorageData createFromParcel(Parcel source) {
            return new NewsStorageData(source);
        }

        @Override
        public NewsStorageData[] newArray(int size) {
            return new NewsStorageData[size];
        }
    };
}
