/*
 * Groups a class album's photos and videos under one createdate, with a flag for showing a select
 * button, and passes them between Android components as a Parcelable. addImageList appends to the
 * held list, which starts empty.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * description：班级相册模型类
 */
public class ClassPhotoModel  implements Parcelable {

    private String createdate;
    /**
     * Starts as an empty list so addImageList works on a new instance; after setImageList, appends
     * go into the list the caller passed.
     */
    private List<PhotosAndVideoModel> imageList = new ArrayList<>();
    private boolean isShowSlectBbtn;

    public ClassPhotoModel(){}
    /**
     * Read order (list, flag, date) must match writeToParcel; the flag is a byte where non-zero
     * means true.
     */
    protected ClassPhotoModel(Parcel in) {
        imageList = in.createTypedArrayList(PhotosAndVideoModel.CREATOR);
        isShowSlectBbtn = in.readByte() != 0;
        createdate = in.readString();
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public boolean isShowSlectBbtn() {
        return isShowSlectBbtn;
    }

    public void setShowSlectBbtn(boolean showSlectBbtn) {
        isShowSlectBbtn = showSlectBbtn;
    }

    public List<PhotosAndVideoModel> getImageList() {
        return imageList;
    }

    public void setImageList(List<PhotosAndVideoModel> imageList) {
        this.imageList = imageList;
    }
    public void addImageList(List<PhotosAndVideoModel> list) {
        this.imageList.addAll(list);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(imageList);
        dest.writeByte((byte) (isShowSlectBbtn ? 1 : 0));
        dest.writeString(createdate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClassPhotoModel> CREATOR = new Creator<ClassPhotoModel>() {
        @Override
        public ClassPhotoModel createFromParcel(Parcel in) {
            return new ClassPhotoModel(in);
        }

        @Override
        public ClassPhotoModel[] newArray(int size) {
            return new ClassPhotoModel[size];
        }
    };
}
