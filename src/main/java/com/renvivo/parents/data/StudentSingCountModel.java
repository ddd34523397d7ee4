/*
 * Holds one attendance summary: int counters, several StudentModel lists that begin empty, a ratio
 * string and two switch strings. The lists grow through the synchronized add methods, which lock
 * on this object. The lists are also public fields, and code that touches them directly does not
 * take that lock. Only some fields cross a Parcel, so the lists and most counters arrive empty or
 * zero on the other side.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StudentSingCountModel implements Parcelable {

    /**
     * 全部学生
     */
    public List<StudentModel> alllist = new ArrayList<StudentModel>();

    /* 上学学生 */
    public int arrived;
    /* 放学学生 */
    public int signout;
    /* 未上学学生 */
    public int unarrived;
    /* 迟到学生 */
    public int late;
    /* 请假学生 */
    public int vacate;
    /* 到校学生 */
    public List<StudentModel> arrivedlist = new ArrayList<StudentModel>();
    /* 未到校学生 */
    public List<StudentModel> unarrivedlist = new ArrayList<StudentModel>();
    /* 请假学生 */
    public List<StudentModel> vacatelist = new ArrayList<StudentModel>();
    /* 未离校学生 */
    public List<StudentModel> unSignoutlist = new ArrayList<StudentModel>();
    /* 离校学生 */
    public List<StudentModel> signoutlist = new ArrayList<StudentModel>();
    /* 迟到学生 */
    public List<StudentModel> latelist = new ArrayList<StudentModel>();
    /* 早退学生 */
    public List<StudentModel> leavelist = new ArrayList<StudentModel>();
    public String ratio;
    /*
     * 进校考勤切换开关
     */
    public String studentsignin;
    /*
     * 离校考勤切换开关
     */
    public String studentsignout;

    public int unSignout;

    /**
     * 早退
     */
    public int leave;

    /**
     * 新增早退学生列表
     */
    public synchronized void addLeavelist(StudentModel student) {
        // Runs under this object's monitor, as do the other add methods, so concurrent appends to
        // any of the lists cannot interleave inside ArrayList.add.
        leavelist.add(student);
    }

    /**
     * 新增迟到学生列表
     */
    public synchronized void addLatelist(StudentModel student) {
        latelist.add(student);
    }

    /**
     * 新增未离校学生列表
     */
    public synchronized void addunSignoutlist(StudentModel student) {
        unSignoutlist.add(student);
    }

    /**
     * 新增签出列表
     */
    public synchronized void addsignoutlist(StudentModel student) {
        signoutlist.add(student);
    }

    /**
     * 新增学生列表
     */
    public synchronized void addStudent(StudentModel student) {
        alllist.add(student);
    }

    /**
     * 新增到校学生列表
     */
    public synchronized void addArrivedStudent(StudentModel student) {
        arrivedlist.add(student);
    }

    /**
     * 新增未到校学生列表
     */
    public synchronized void addUnarrivedStudent(StudentModel student) {
        unarrivedlist.add(student);
    }

    /**
     * 新增请假学生列表
     */
    public synchronized void addVacateStudent(StudentModel student) {
        vacatelist.add(student);
    }

    public StudentSingCountModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only arrived, unarrived, vacate, ratio, studentsignin and studentsignout are written, in
        // that order, and the Parcel constructor reads them back in the same order. On the
        // receiving side every list comes back empty from its initializer, and signout, late,
        // unSignout and leave come back as 0.
        dest.writeInt(this.arrived);
        dest.writeInt(this.unarrived);
        dest.writeInt(this.vacate);
        dest.writeString(this.ratio);
        dest.writeString(this.studentsignin);
        dest.writeString(this.studentsignout);
    }

    protected StudentSingCountModel(Parcel in) {
        // Field initializers run before this body, so the lists are fresh empty ArrayLists here,
        // not null.
        this.arrived = in.readInt();
        this.unarrived = in.readInt();
        this.vacate = in.readInt();
        this.ratio = in.readString();
        this.studentsignin = in.readString();
        this.studentsignout = in.readString();
    }

    public static final Parcelable.Creator<StudentSingCountModel> CREATOR = new Parcelable.Creator<StudentSingCountModel>() {
        @Override
        public StudentSingCountModel createFromParcel(Parcel source) {
            return new StudentSingCountModel(source);
        }

        @Override
        public StudentSingCountModel[] newArray(int size) {
            return new StudentSingCountModel[size];
        }
    };
}
