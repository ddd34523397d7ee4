package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SubmitJobModel implements Parcelable {

    private String jobContent;// 作业内容

    private ArrayList<ImageFileModel> imageList = new ArrayList<>();// 作业图片数组

    private int type;
    private RecordVoiceModel recordVoiceModel;
    private ArrayList<HomeWorkClassesModel> classlist = new ArrayList<>();// 班级列表
    private String videoOutPath;
    private String time;    //时间
    private String videoThumbnail;    //视频封面

    public SubmitJobModel() {
    }

    protected SubmitJobModel(Parcel in) {
        jobContent = in.readString();
        imageList = in.createTypedArrayList(ImageFileModel.CREATOR);
        type = in.readInt();
        recordVoiceModel = in.readParcelable(RecordVoiceModel.class.getClassLoader());
        classlist = in.createTypedArrayList(HomeWorkClassesModel.CREATOR);
        videoOutPath = in.readString();
        time = in.readString();
        videoThumbnail = in.readString();
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public static final Creator<SubmitJobModel> CREATOR = new Creator<SubmitJobModel>() {
        @Override
        public SubmitJobModel createFromParcel(Parcel in) {
            return new SubmitJobModel(in);
        }

        @Override
        public SubmitJobModel[] newArray(int size) {
            return new SubmitJobModel[size];
        }
    };

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public ArrayList<ImageFileModel> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<ImageFileModel> imageList) {
        this.imageList = imageList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RecordVoiceModel getRecordVoiceModel() {
        return recordVoiceModel;
    }

    public void setRecordVoiceModel(RecordVoiceModel recordVoiceModel) {
        this.recordVoiceModel = recordVoiceModel;
    }

    public ArrayList<HomeWorkClassesModel> getClasslist() {
        return classlist;
    }

    public void setClasslist(ArrayList<HomeWorkClassesModel> classlist) {
        this.classlist = classlist;
    }

    public String getVideoOutPath() {
        return videoOutPath;
    }

    public void setVideoOutPath(String videoOutPath) {
        this.videoOutPath = videoOutPath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobContent);
        dest.writeTypedList(imageList);
        dest.writeInt(type);
        dest.writeParcelable(recordVoiceModel, flags);
        dest.writeTypedList(classlist);
        dest.writeString(videoOutPath);
        dest.writeString(time);
        dest.writeString(videoThumbnail);
    }
}
