/*
 * Bundles the output settings for a video job so they can be passed between Android components as
 * a Parcelable: flags for compression and source deletion, GIF and sticker lists, and the output
 * width and height.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.elrefen.ffmpeg.GifModel;

import java.util.ArrayList;

public class OutVideoInfo implements Parcelable {
    public boolean isCompressVideo;
    public boolean isDeleteSrc;
    public ArrayList<GifModel> gifModels;
    public ArrayList<CoreStickerParm> coreStickerParms;
    public boolean isCurCompress;
    public int out_width;
    public int out_height;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0, and read back as true for any nonzero byte;
        // isCurCompress is not written, so a rebuilt copy has it false.
        dest.writeByte(this.isCompressVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDeleteSrc ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.gifModels);
        dest.writeTypedList(this.coreStickerParms);
        dest.writeInt(this.out_width);
        dest.writeInt(this.out_height);
    }

    public OutVideoInfo() {
    }

    protected OutVideoInfo(Parcel in) {
        this.isCompressVideo = in.readByte() != 0;
        this.isDeleteSrc = in.readByte() != 0;
        // Each list is rebuilt through its element type's CREATOR, in the same order the lists
        // were written.
        this.gifModels = in.createTypedArrayList(GifModel.CREATOR);
        this.coreStickerParms = in.createTypedArrayList(CoreStickerParm.CREATOR);
        this.out_width = in.readInt();
        this.out_height = in.readInt();
    }

    public static final Creator<OutVideoInfo> CREATOR = new Creator<OutVideoInfo>() {
        @Override
        public OutVideoInfo createFromParcel(Parcel source) {
            return new OutVideoInfo(source);
        }

        @Override
        public OutVideoInfo[] newArray(int size) {
            return new OutVideoInfo[size];
        }
    };
}
