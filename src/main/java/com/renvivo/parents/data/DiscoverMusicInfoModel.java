/*
 * Carries one playable item's display data and a playing flag between Android components as a
 * Parcelable. Nothing here parses JSON; callers set the public fields directly. writeToParcel and
 * the Parcel constructor then copy the fields in one fixed order, which both sides must keep in
 * step.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoverMusicInfoModel implements Parcelable {
    public int index;//": 1,//播放到第几集，第几首，
    public String title;// 专辑与专辑内容标题,
    public String musicOrVideoBacground;//"": 专辑封面,
    public String allViews;// 专辑合计浏览次数,
    public String duration;// 播放时长
    public String createTime;//"": 创建时间,
    public String uuid;//": 内容的uuid
    public String body;//专辑网页链接 地址
    /**
     * Kept in the parcel as a single byte rather than as a boolean.
     */
    public boolean isPlay;

    public DiscoverMusicInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeString(this.title);
        dest.writeString(this.musicOrVideoBacground);
        dest.writeString(this.allViews);
        dest.writeString(this.duration);
        dest.writeString(this.createTime);
        dest.writeString(this.uuid);
        dest.writeString(this.body);
        // The flag is written as byte 1 or 0 and is the last value written, matching the last read
        // in the Parcel constructor. The reader treats any nonzero byte as true.
        dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
    }

    protected DiscoverMusicInfoModel(Parcel in) {
        this.index = in.readInt();
        this.title = in.readString();
        this.musicOrVideoBacground = in.readString();
        this.allViews = in.readString();
        this.duration = in.readString();
        this.createTime = in.readString();
        this.uuid = in.readString();
        this.body = in.readString();
        this.isPlay = in.readByte() != 0;
    }

    public static final Creator<DiscoverMusicInfoModel> CREATOR = new Creator<DiscoverMusicInfoModel>() {
        @Override
        public DiscoverMusicInfoModel createFromParcel(Parcel source) {
            return new DiscoverMusicInfoModel(source);
        }

        @Override
        public DiscoverMusicInfoModel[] newArray(int size) {
            return new DiscoverMusicInfoModel[size];
        }
    };
}
