/*
 * Carries the content of one post being published, together with its id and upload progress. The
 * content covers text, class ids, a share flag, image and video file lists, a time string and
 * optional outside-video info. It can travel between Android components as a Parcelable. Equality
 * and hashing use only id, so two instances with the same id count as one entry in sets and maps
 * even when their content differs. writeToParcel and the Parcel constructor must keep the same
 * field order, because a Parcel is read back by position.
 */
package com.renvivo.parents.utils.publish;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvivo.parents.data.OutVideoInfo;

import java.util.ArrayList;

public class PublishDynamicParm implements Parcelable {
    public long id;
    public String publishUserKey = "";
    public int type = 0;
    public String classids;
    public String text;
    public int isShare = 0;
    public ArrayList<PublishUpdateFile> updateImage;
    public String time;
    public ArrayList<PublishUpdateFile> video;
    /**
     * Boxed and defaulting to true; it is written with writeValue so that a null also survives the
     * parcel round trip.
     */
    Boolean isOriginal = true;
    /**
     * Updated by ProgressCallback and copied into list item models; it is parceled so the value
     * survives transfer.
     */
    public int progress = 0;

    public OutVideoInfo outVideoInfo;

    public PublishDynamicParm() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassids() {
        return classids;
    }

    public void setClassids(String classids) {
        this.classids = classids;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public ArrayList<PublishUpdateFile> getUpdateImage() {
        return updateImage;
    }

    public void setUpdateImage(ArrayList<PublishUpdateFile> updateImage) {
        this.updateImage = updateImage;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<PublishUpdateFile> getVideo() {
        return video;
    }

    public void setVideo(ArrayList<PublishUpdateFile> video) {
        this.video = video;
    }

    public Boolean getOriginal() {
        return isOriginal;
    }

    public void setOriginal(Boolean original) {
        isOriginal = original;
    }

    public String getPublishUserKey() {
        return publishUserKey;
    }

    public void setPublishUserKey(String publishUserKey) {
        this.publishUserKey = publishUserKey;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public OutVideoInfo getOutVideoInfo() {
        return outVideoInfo;
    }

    public void setOutVideoInfo(OutVideoInfo outVideoInfo) {
        this.outVideoInfo = outVideoInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PublishDynamicParm that = (PublishDynamicParm) o;

        // Only id is compared; text, files and progress play no part.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low 32 bits. This stays
        // consistent with equals because both depend on id alone.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: the user key comes first, ahead of id, and any change
        // here must be mirrored in the Parcel constructor.
        dest.writeString(this.publishUserKey);
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.classids);
        dest.writeString(this.text);
        dest.writeInt(this.isShare);
        dest.writeTypedList(this.updateImage);
        dest.writeString(this.time);
        dest.writeTypedList(this.video);
        dest.writeValue(this.isOriginal);
        dest.writeInt(this.progress);
        dest.writeParcelable(this.outVideoInfo, flags);
    }

    protected PublishDynamicParm(Parcel in) {
        this.publishUserKey = in.readString();
        this.id = in.readLong();
        this.type = in.readInt();
        this.classids = in.readString();
        this.text = in.readString();
        this.isShare = in.readInt();
        // Each entry is rebuilt through PublishUpdateFile.CREATOR, and a list written as null
        // comes back as null.
        this.updateImage = in.createTypedArrayList(PublishUpdateFile.CREATOR);
        this.time = in.readString();
        this.video = in.createTypedArrayList(PublishUpdateFile.CREATOR);
        // Pairs with writeValue above; a Boolean class loader is enough to read back a boxed
        // boolean or null.
        this.isOriginal = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.progress = in.readInt();
        // Uses OutVideoInfo's class loader so the nested Parcelable can be located; a null written
        // value reads back as null.
        this.outVideoInfo = in.readParcelable(OutVideoInfo.class.getClassLoader());
    }

    public static final Creator<PublishDynamicParm> CREATOR = new Creator<PublishDynamicParm>() {
        @Override
        public PublishDynamicParm createFromParcel(Parcel source) {
            return new PublishDynamicParm(source);
        }

        @Override
        public PublishDynamicParm[] newArray(int size) {
            return new PublishDynamicParm[size];
        }
    };
}
