/*
 * Extends the SDK camera type with live-stream fields (type, live id, display name, cover image,
 * push URL, service time, mode). It also makes the type Parcelable and usable in hash collections.
 * Parcel write and read cover both the local fields and the inherited Parent, Name, Key, x, y and
 * isOnline, in one fixed order that both sides must keep.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.renvivo.sdk.RenvivoCamera;

/**
 * 直播设备
 */
public class RenvivoYsyCameraModel extends RenvivoCamera implements Parcelable {
    //类型,0为普通摄像头，1为直播
    public int    type        = 0;
    //直播id
    public String live_id;
    //直播摄像头名称
    public String ysyName;
    //视频封面
    public String pic_url;
    //视频推流地址
    public String rtmp_url;
    //直播服务期
    public String service_time;
    //直播工作类型
    public int    live_mode   = 1;

    /**
     * Identity depends on both cameras' type: two of type 0 compare Key, two of type 1 compare
     * live_id, and any other pair is never equal. hashCode uses live_id for every non-zero type.
     */
    public boolean equals(@Nullable Object o) {
        if (o instanceof RenvivoYsyCameraModel) {
            RenvivoYsyCameraModel camera = (RenvivoYsyCameraModel) o;
            if (type == 0 && camera.type == 0) {
                return Key.equals(camera.Key);
            } else if (type == 1 && camera.type == 1) {
                return live_id.equals(camera.live_id);
            }
        }
        return false;
    }

    public int hashCode() {
        int result = 1;
        // Picks Key for type 0 and live_id otherwise, e.g. type 0 with Key "K1" hashes to 31 +
        // "K1".hashCode().
        result = 31 * result + (type == 0 ? Key.hashCode() : live_id.hashCode());
        return result;
    }

    /**
     * The read order mirrors writeToParcel field for field, so adding a field means changing both
     * methods at the same position.
     */
    protected RenvivoYsyCameraModel(Parcel in) {
        type = in.readInt();
        live_id = in.readString();
        ysyName = in.readString();
        pic_url = in.readString();
        rtmp_url = in.readString();
        service_time = in.readString();
        live_mode = in.readInt();
        Parent = in.readString();
        Name = in.readString();
        Key = in.readString();
        x = in.readString();
        y = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isOnline = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(live_id);
        dest.writeString(ysyName);
        dest.writeString(pic_url);
        dest.writeString(rtmp_url);
        dest.writeString(service_time);
        dest.writeInt(live_mode);
        dest.writeString(Parent);
        dest.writeString(Name);
        dest.writeString(Key);
        dest.writeString(x);
        dest.writeString(y);
        dest.writeByte((byte) (isOnline ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RenvivoYsyCameraModel> CREATOR = new Creator<RenvivoYsyCameraModel>() {
        @Override
        public RenvivoYsyCameraModel createFromParcel(Parcel in) {
            return new RenvivoYsyCameraModel(in);
        }

        @Override
        public RenvivoYsyCameraModel[] newArray(int size) {
            return new RenvivoYsyCameraModel[size];
        }
    };

    /**
     * Leaves type at 0 and live_mode at 1 from their initialisers; all other local fields stay
     * null.
     */
    public RenvivoYsyCameraModel() {
    }


}
