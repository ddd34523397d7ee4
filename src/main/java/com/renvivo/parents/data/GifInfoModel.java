/*
 * Holds one GIF entry parsed from JSON and carries it between Android components as a Parcelable.
 * The JSON constructor also checks whether the GIF already sits in the app's disk cache folder
 * gif_down, under a file named by the MD5 of the gif value, and records the result in
 * isDownloadSdcard.
 */
package com.renvivo.parents.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.MD5;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GifInfoModel implements Parcelable {

    public String gif;
    public String id;
    public String thumb;
    /**
     * Set to 1 when the cached file exists at construction time and 0 otherwise.
     */
    public int isDownloadSdcard;
    /**
     * Not set from JSON, so it starts at 0, and its value is kept across parceling.
     */
    public int spinKitViewIsShow;

    public GifInfoModel(Context context, JSONObject obj) throws JSONException {
        id = obj.has("id") ? obj.getString("id") : "";
        gif = obj.has("gif") ? obj.getString("gif") : "";
        thumb = obj.has("thumb") ? obj.getString("thumb") : "";

        File pathName = FileUtils.getDiskCacheDir(context, "gif_down");
        String name = MD5.stringToMD5(gif);
        File videoFile = new File(pathName, "/" + name + ".gif");
        if (videoFile.exists()) {
            isDownloadSdcard = 1;
        } else {
            isDownloadSdcard = 0;
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.gif);
        dest.writeString(this.thumb);
        dest.writeInt(this.isDownloadSdcard);
        dest.writeInt(this.spinKitViewIsShow);
    }

    protected GifInfoModel(Parcel in) {
        this.id = in.readString();
        this.gif = in.readString();
        this.thumb = in.readString();
        this.isDownloadSdcard = in.readInt();
        this.spinKitViewIsShow = in.readInt();
    }

    public static final Creator<GifInfoModel> CREATOR = new Creator<GifInfoModel>() {
        @Override
        public GifInfoModel createFromParcel(Parcel source) {
            return new GifInfoModel(source);
        }

        @Override
        public GifInfoModel[] newArray(int size) {
            return new GifInfoModel[size];
        }
    };
}
