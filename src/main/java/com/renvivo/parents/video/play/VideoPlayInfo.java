/*
 * Carries one video's URLs and display flags to VideoPlayActivity, either directly or across
 * processes as a Parcelable. Callers build it from a video URL, chain setters to fill the rest,
 * then call startPlay. writeToParcel and the Parcel constructor must move the fields in the same
 * order: three strings, then six flag bytes.
 */
package com.renvivo.parents.video.play;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class VideoPlayInfo implements Parcelable {
    private String shareUrl = null;
    private String videoUrl = null;
    private String thumbUrl = null;
    /**
     * Has no initializer, so it starts false like the other flags, and it is parceled last rather
     * than fourth.
     */
    private boolean isReName;
    private boolean isMyPost = false;
    private boolean isAddGrowing = false;
    private boolean isFee = false;
    private boolean isSave = false;
    private boolean isCanMute = false;

    /**
     * Reads each value in the exact order writeToParcel wrote it; swapping two reads would
     * silently give one flag the other's value.
     */
    protected VideoPlayInfo(Parcel in) {
        shareUrl = in.readString();
        videoUrl = in.readString();
        thumbUrl = in.readString();

        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        isMyPost = in.readByte() != 0;
        isAddGrowing = in.readByte() != 0;
        isFee = in.readByte() != 0;
        isSave = in.readByte() != 0;
        isCanMute = in.readByte() != 0;
        isReName = in.readByte() != 0;
    }

    public static final Creator<VideoPlayInfo> CREATOR = new Creator<VideoPlayInfo>() {
        @Override
        public VideoPlayInfo createFromParcel(Parcel in) {
            return new VideoPlayInfo(in);
        }

        @Override
        public VideoPlayInfo[] newArray(int size) {
            return new VideoPlayInfo[size];
        }
    };

    public void startPlay(Context context){
        // Hands this object itself to the activity.
        VideoPlayActivity.launch(context, this);
    }

    /**
     * Only videoUrl is set here; the other strings stay null and the flags stay false until a
     * setter runs.
     */
    public VideoPlayInfo(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public VideoPlayInfo setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public VideoPlayInfo setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public boolean isReName() {
        return isReName;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit in the middle of a setter chain.
     */
    public void setReName(boolean reName) {
        isReName = reName;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public VideoPlayInfo setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }

    public boolean isMyPost() {
        return isMyPost;
    }

    public VideoPlayInfo setMyPost(boolean myPost) {
        isMyPost = myPost;
        return this;
    }

    public boolean isAddGrowing() {
        return isAddGrowing;
    }

    /**
     * Also replaces thumbUrl, so setThumbUrl("a").setAddGrowing(true, "b") leaves thumbUrl as "b".
     */
    public VideoPlayInfo setAddGrowing(boolean addGrowing,String thumbUrl) {
        isAddGrowing = addGrowing;
        this.thumbUrl = thumbUrl;
        return this;
    }

    public boolean isFee() {
        return isFee;
    }

    public VideoPlayInfo setFee(boolean fee) {
        isFee = fee;
        return this;
    }

    public boolean isSave() {
        return isSave;
    }

    public VideoPlayInfo setSave(boolean save) {
        isSave = save;
        return this;
    }

    public boolean isCanMute() {
        return isCanMute;
    }

    public VideoPlayInfo setCanMute(boolean canMute) {
        isCanMute = canMute;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareUrl);
        dest.writeString(videoUrl);
        dest.writeString(thumbUrl);
        dest.writeByte((byte) (isMyPost ? 1 : 0));
        dest.writeByte((byte) (isAddGrowing ? 1 : 0));
        dest.writeByte((byte) (isFee ? 1 : 0));
        dest.writeByte((byte) (isSave ? 1 : 0));
        dest.writeByte((byte) (isCanMute ? 1 : 0));
        dest.writeByte((byte) (isReName ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }
}
