/*
 * Holds a news article being edited: title, cover, an optional link, ordered content blocks, an
 * optional vote and background music, a web content string, and the version, news model id and
 * display mode. It is a plain holder whose fields are set through setters, and it implements
 * Parcelable so the whole draft, nested models included, can be passed between Android components.
 * newsModelId and displayMode start at 1 and version at 0 when nothing sets them.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NewNewsEditModel implements Parcelable {

    private String title;
    private String cover;

    private String linkTitle;
    private String linkUrl;
    /**
     * Starts empty rather than null, but unparceling rebuilds it from the parcel, so a null passed
     * to setContent comes back as null after a round trip.
     */
    private List<EditModel> content = new ArrayList<>();

    private VoteModel voteModel;

    private MusicModel selectMusic;

    private String webcontent;

    private int version;
    private int newsModelId = 1;
    private int displayMode = 1;

    public String getTitle() {
        return title;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public List<EditModel> getContent() {
        return content;
    }

    public void setContent(List<EditModel> content) {
        this.content = content;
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
        this.selectMusic = selectMusic;
    }

    public String getWebcontent() {
        return webcontent;
    }

    public void setWebcontent(String webcontent) {
        this.webcontent = webcontent;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public NewNewsEditModel() {

    }

    public int getNewsModelId() {
        return newsModelId;
    }

    public void setNewsModelId(int newsModelId) {
        this.newsModelId = newsModelId;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Field order here must match writeToParcel exactly; cover comes after version and the two
     * link fields come last, not in declaration order.
     */
    protected NewNewsEditModel(Parcel in) {
        title = in.readString();
        content = in.createTypedArrayList(EditModel.CREATOR);
        // Each nested type's class loader is passed so the parcel can rebuild VoteModel and
        // MusicModel; either may come back null, since writeParcelable accepts null.
        voteModel = in.readParcelable(VoteModel.class.getClassLoader());
        selectMusic = in.readParcelable(MusicModel.class.getClassLoader());
        webcontent = in.readString();
        version = in.readInt();
        cover = in.readString();
        newsModelId = in.readInt();
        displayMode = in.readInt();
        linkTitle = in.readString();
        linkUrl = in.readString();

    }

    public static final Creator<NewNewsEditModel> CREATOR = new Creator<NewNewsEditModel>() {
        @Override
        public NewNewsEditModel createFromParcel(Parcel in) {
            return new NewNewsEditModel(in);
        }

        @Override
        public NewNewsEditModel[] newArray(int size) {
            return new NewNewsEditModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added to the class must be written here and read in the Parcel constructor at
        // the same position.
        dest.writeString(title);
        dest.writeTypedList(content);
        dest.writeParcelable(voteModel, flags);
        dest.writeParcelable(selectMusic, flags);
        dest.writeString(webcontent);
        dest.writeInt(version);
        dest.writeString(cover);
        dest.writeInt(newsModelId);
        dest.writeInt(displayMode);
        dest.writeString(linkTitle);
        dest.writeString(linkUrl);

    }

}
