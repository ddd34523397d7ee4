/*
 * Carries one leave request with its approval details as public string fields, and passes it
 * between Android components as a Parcelable. Instances start empty through the no-argument
 * constructor and are filled field by field, either directly or via the setters, which touch the
 * same fields. The Parcel constructor and writeToParcel must list all twenty-three fields in the
 * same order. Coded values such as role, type, state and cancel state are kept as strings, so
 * comparisons must use string values like "1", not ints.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

public class VacateModel implements Parcelable{
    public String id;//请假id
    public String approvaluserid;//审批人id
    public String approvalrole;//审批人角色     1：老师,2：家长 3：管理人员
    public String leaveuserid;//请假人的id 家长id

    /**
     * Unlike approvalrole, no code list is given for this field; the class stores whatever string
     * it receives.
     */
    public String leaverole;//请假人的角色

    public String leavestuid;//被请假的小孩id

    public String leavetype;//请假类型 1：事假，2：病假 ， 0或其他：无意义

    /**
     * Both times are stored as received with no parsing, so nothing here checks that starttime
     * precedes endtime.
     */
    public String starttime;//请假开始时间

    public String endtime;//请假结束时间

    public String reason;//请假原因

    public String state;//状态 0：未审批，1：通过，2：驳回

    public String replay;//审批理由
    public String approvaltime;//审批时间 String类型

    public String approvalname;//审批人姓名
    public String approvalavatarurl;//审批人头像

    public String approvaltel;//审批人电话
    public String leaveusername;//请假人姓名
    public String leaveusertel;//请假人电话

    public String leavestuname;//请假小孩姓名
    public String avatarurl;//请假人头像   审批人不需要管

    public String leavestuavatarurl;//请假小孩头像
    /**
     * Kept separate from state; nothing in this class ties the two values together.
     */
    public String cancelstate;//取消状态，0：未取消，1:取消
    public String createtime;//请假发起时间

    /**
     * Leaves every field null until assigned. It must be declared explicitly because the class
     * also declares a Parcel constructor, which removes the implicit default.
     */
    public VacateModel() {
    }

    /**
     * Reads strings in exactly the order writeToParcel writes them. Any new field must be inserted
     * at the matching position in both places, or every later field shifts.
     */
    protected VacateModel(Parcel in) {
        id = in.readString();
        approvaluserid = in.readString();
        approvalrole = in.readString();
        leaveuserid = in.readString();
        leaverole = in.readString();
        leavestuid = in.readString();
        leavetype = in.readString();
        starttime = in.readString();
        endtime = in.readString();
        reason = in.readString();
        state = in.readString();
        replay = in.readString();
        approvaltime = in.readString();
        approvalname = in.readString();
        approvalavatarurl = in.readString();
        approvaltel = in.readString();
        leaveusername = in.readString();
        leaveusertel = in.readString();
        leavestuname = in.readString();
        avatarurl = in.readString();
        leavestuavatarurl = in.readString();
        cancelstate = in.readString();
        createtime = in.readString();
    }

    /**
     * Parcelable hook: createFromParcel delegates to the protected constructor, and newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<VacateModel> CREATOR = new Creator<VacateModel>() {
        @Override
        public VacateModel createFromParcel(Parcel in) {
            return new VacateModel(in);
        }

        @Override
        public VacateModel[] newArray(int size) {
            return new VacateModel[size];
        }
    };

    /**
     * These accessors wrap the public fields, so calling a setter and assigning directly have the
     * same effect. Setters accept null without any check.
     */
    public String getApprovaluserid() {
        return approvaluserid;
    }

    public void setApprovaluserid(String approvaluserid) {
        this.approvaluserid = approvaluserid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApprovalrole() {
        return approvalrole;
    }

    public void setApprovalrole(String approvalrole) {
        this.approvalrole = approvalrole;
    }

    public String getLeaveuserid() {
        return leaveuserid;
    }

    public void setLeaveuserid(String leaveuserid) {
        this.leaveuserid = leaveuserid;
    }

    public String getLeaverole() {
        return leaverole;
    }

    public void setLeaverole(String leaverole) {
        this.leaverole = leaverole;
    }

    public String getLeavestuid() {
        return leavestuid;
    }

    public void setLeavestuid(String leavestuid) {
        this.leavestuid = leavestuid;
    }

    public String getLeavetype() {
        return leavetype;
    }

    public void setLeavetype(String leavetype) {
        this.leavetype = leavetype;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns the raw state code string; no validation against the documented values happens here.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReplay() {
        return replay;
    }

    public void setReplay(String replay) {
        this.replay = replay;
    }

    public String getApprovaltime() {
        return approvaltime;
    }

    public void setApprovaltime(String approvaltime) {
        this.approvaltime = approvaltime;
    }

    public String getApprovalname() {
        return approvalname;
    }

    public void setApprovalname(String approvalname) {
        this.approvalname = approvalname;
    }

    public String getApprovalavatarurl() {
        return approvalavatarurl;
    }

    public void setApprovalavatarurl(String approvalavatarurl) {
        this.approvalavatarurl = approvalavatarurl;
    }

    public String getApprovaltel() {
        return approvaltel;
    }

    public void setApprovaltel(String approvaltel) {
        this.approvaltel = approvaltel;
    }

    public String getLeaveusername() {
        return leaveusername;
    }

    public void setLeaveusername(String leaveusername) {
        this.leaveusername = leaveusername;
    }

    public String getLeaveusertel() {
        return leaveusertel;
    }

    public void setLeaveusertel(String leaveusertel) {
        this.leaveusertel = leaveusertel;
    }

    public String getLeavestuname() {
        return leavestuname;
    }

    public void setLeavestuname(String leavestuname) {
        this.leavestuname = leavestuname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getLeavestuavatarurl() {
        return leavestuavatarurl;
    }

    public void setLeavestuavatarurl(String leavestuavatarurl) {
        this.leavestuavatarurl = leavestuavatarurl;
    }

    /**
     * As with state, the raw string is returned unchecked.
     */
    public String getCancelstate() {
        return cancelstate;
    }

    public void setCancelstate(String cancelstate) {
        this.cancelstate = cancelstate;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns zero because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must mirror the Parcel constructor, with id first and createtime last. writeString
     * accepts null, so unset fields round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(approvaluserid);
        dest.writeString(approvalrole);
        dest.writeString(leaveuserid);
        dest.writeString(leaverole);
        dest.writeString(leavestuid);
        dest.writeString(leavetype);
        dest.writeString(starttime);
        dest.writeString(endtime);
        dest.writeString(reason);
        dest.writeString(state);
        dest.writeString(replay);
        dest.writeString(approvaltime);
        dest.writeString(approvalname);
        dest.writeString(approvalavatarurl);
        dest.writeString(approvaltel);
        dest.writeString(leaveusername);
        dest.writeString(leaveusertel);
        dest.writeString(leavestuname);
        dest.writeString(avatarurl);
        dest.writeString(leavestuavatarurl);
        dest.writeString(cancelstate);
        dest.writeString(createtime);
    }
}
