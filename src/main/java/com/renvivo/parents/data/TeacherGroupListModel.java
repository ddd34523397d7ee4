package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个班
 */
public class TeacherGroupListModel implements Parcelable {

    public String classid;
    public String classname;
    public String count;
    public boolean isOpen;//是否展开
    public boolean isAllSelector;//是否全选
    //小组
    public List<BabyGroupModel> babyGroupModels = new ArrayList<>();

    public TeacherGroupListModel() {
    }

    protected TeacherGroupListModel(Parcel in) {
        classid = in.readString();
        classname = in.readString();
        count = in.readString();
        isOpen = in.readByte() != 0;
        babyGroupModels = in.createTypedArrayList(BabyGroupModel.CREATOR);
        isAllSelector = in.readByte() != 0;
    }

    public static final Creator<TeacherGroupListModel> CREATOR = new Creator<TeacherGroupListModel>() {
        @Override
        public TeacherGroupListModel createFromParcel(Parcel in) {
            return new TeacherGroupListModel(in);
        }

        @Override
        public TeacherGroupListModel[] newArray(int size) {
            return new TeacherGroupListModel[size];
        }
    };

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<BabyGroupModel> getBabyGroupModels() {
        return babyGroupModels;
    }

    public void setBabyGroupModels(List<BabyGroupModel> babyGroupModels) {
        this.babyGroupModels = babyGroupModels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(classid);
        dest.writeString(classname);
        dest.writeString(count);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeTypedList(babyGroupModels);
        dest.writeByte((byte) (isAllSelector ? 1 : 0));
    }
}
