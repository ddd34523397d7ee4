/*
 * Holds one leave request as an Android Parcelable. The JSON constructor fills every field from a
 * server object and substitutes a default for each missing key, and the getters and setters expose
 * the fields one at a time. writeToParcel and the Parcel constructor turn the same 23 values into
 * a parcel and back. CREATOR lets the platform rebuild single instances and arrays when the object
 * is passed in a parcel. The JSON path and the parcel path are separate, and nothing here converts
 * an instance back to JSON.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请假数据
 */

public class AskForLeaveModel implements Parcelable {

    private String id;
    private String approvaluserid;
    /**
     * approvalrole, leaverole, leavetype and state are ints, but cancelstate further down is a
     * String, so comparisons on it must use string values such as "0".
     */
    private int approvalrole;
    private String leaveuserid;
    private int leaverole;
    private String leavestuid;
    private int leavetype;
    private String starttime;
    private String endtime;
    private String reason;
    private int state;
    private String replay;
    private String approvaltime;
    private String approvalname;
    private String approvalavatarurl;
    private String approvaltel;
    private String leaveusername;
    private String leaveusertel;
    private String leavestuname;
    private String avatarurl;
    private String leavestuavatarurl;
    private String createtime;

    /**
     * Each key is read only when it is present, so a partial object still builds, and a missing
     * string field becomes an empty string rather than null. A present key whose value getInt
     * cannot convert to a number throws JSONException, and then no object is produced.
     */
    public AskForLeaveModel(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.has("id") ? jsonObject.getString("id") : "";
        this.approvaluserid = jsonObject.has("approvaluserid") ? jsonObject.getString("approvaluserid") : "";
        // Missing numeric keys fall back to values that differ from Java's zero default:
        // approvalrole becomes 2, leaverole 3 and leavetype 1, while state becomes 0. The
        // no-argument constructor does not apply these fallbacks, so the two construction paths
        // give different values for an absent field.
        this.approvalrole = jsonObject.has("approvalrole") ? jsonObject.getInt("approvalrole") : 2;
        this.leaveuserid = jsonObject.has("leaveuserid") ? jsonObject.getString("leaveuserid") : "";
        this.leaverole = jsonObject.has("leaverole") ? jsonObject.getInt("leaverole") : 3;
        this.leavestuid = jsonObject.has("leavestuid") ? jsonObject.getString("leavestuid") : "";
        this.leavetype = jsonObject.has("leavetype") ? jsonObject.getInt("leavetype") : 1;
        this.starttime = jsonObject.has("starttime") ? jsonObject.getString("starttime") : "";
        this.endtime = jsonObject.has("endtime") ? jsonObject.getString("endtime") : "";
        this.reason = jsonObject.has("reason") ? jsonObject.getString("reason") : "";
        this.state = jsonObject.has("state") ? jsonObject.getInt("state") : 0;
        this.replay = jsonObject.has("replay") ? jsonObject.getString("replay") : "";
        this.approvaltime = jsonObject.has("approvaltime") ? jsonObject.getString("approvaltime") : "";
        this.approvalname = jsonObject.has("approvalname") ? jsonObject.getString("approvalname") : "";
        this.approvalavatarurl = jsonObject.has("approvalavatarurl") ? jsonObject.getString("approvalavatarurl") : "";
        this.approvaltel = jsonObject.has("approvaltel") ? jsonObject.getString("approvaltel") : "";
        this.leaveusername = jsonObject.has("leaveusername") ? jsonObject.getString("leaveusername") : "";
        this.leaveusertel = jsonObject.has("leaveusertel") ? jsonObject.getString("leaveusertel") : "";
        this.leavestuname = jsonObject.has("leavestuname") ? jsonObject.getString("leavestuname") : "";
        this.avatarurl = jsonObject.has("avatarurl") ? jsonObject.getString("avatarurl") : "";
        this.leavestuavatarurl = jsonObject.has("leavestuavatarurl") ? jsonObject.getString("leavestuavatarurl") : "";
        this.createtime = jsonObject.has("createtime") ? jsonObject.getString("createtime") : "";
        // cancelstate is declared further down the class but is filled here with the other fields,
        // and its fallback is the string "0".
        this.cancelstate = jsonObject.has("cancelstate") ? jsonObject.getString("cancelstate") : "0";
    }
    
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApprovaluserid() {
        return approvaluserid;
    }

    public void setApprovaluserid(String approvaluserid) {
        this.approvaluserid = approvaluserid;
    }

    public int getApprovalrole() {
        return approvalrole;
    }

    public void setApprovalrole(int approvalrole) {
        this.approvalrole = approvalrole;
    }

    public String getLeaveuserid() {
        return leaveuserid;
    }

    public void setLeaveuserid(String leaveuserid) {
        this.leaveuserid = leaveuserid;
    }

    public int getLeaverole() {
        return leaverole;
    }

    public void setLeaverole(int leaverole) {
        this.leaverole = leaverole;
    }

    public String getLeavestuid() {
        return leavestuid;
    }

    public void setLeavestuid(String leavestuid) {
        this.leavestuid = leavestuid;
    }

    public int getLeavetype() {
        return leavetype;
    }

    public void setLeavetype(int leavetype) {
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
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

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * The field is declared apart from the others, but it is written and read last in the parcel,
     * after createtime. Its place in the parcel order matters; its place in the source does not.
     */
    private String cancelstate;

    public void setCancelstate(String cancelstate) {
        this.cancelstate = cancelstate;
    }

    public String getCancelstate() {
        return cancelstate;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 19 strings and 4 ints in a fixed order that the Parcel constructor reads back one
        // to one. A parcel carries no field names, so adding, removing or reordering a field here
        // without the same change there shifts every later value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.approvaluserid);
        dest.writeInt(this.approvalrole);
        dest.writeString(this.leaveuserid);
        dest.writeInt(this.leaverole);
        dest.writeString(this.leavestuid);
        dest.writeInt(this.leavetype);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.reason);
        dest.writeInt(this.state);
        dest.writeString(this.replay);
        dest.writeString(this.approvaltime);
        dest.writeString(this.approvalname);
        dest.writeString(this.approvalavatarurl);
        dest.writeString(this.approvaltel);
        dest.writeString(this.leaveusername);
        dest.writeString(this.leaveusertel);
        dest.writeString(this.leavestuname);
        dest.writeString(this.avatarurl);
        dest.writeString(this.leavestuavatarurl);
        dest.writeString(this.createtime);
        dest.writeString(this.cancelstate);
    }

    /**
     * Leaves every String null and every int 0, unlike the JSON constructor, so callers on this
     * path must set fields before treating them as non-null.
     */
    public AskForLeaveModel() {
    }

    /**
     * Reads the values in exactly the order writeToParcel wrote them. Each readInt and readString
     * must line up with the matching writeInt and writeString, or later fields receive the wrong
     * data.
     */
    protected AskForLeaveModel(Parcel in) {
        this.id = in.readString();
        this.approvaluserid = in.readString();
        this.approvalrole = in.readInt();
        this.leaveuserid = in.readString();
        this.leaverole = in.readInt();
        this.leavestuid = in.readString();
        this.leavetype = in.readInt();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.reason = in.readString();
        this.state = in.readInt();
        this.replay = in.readString();
        this.approvaltime = in.readString();
        this.approvalname = in.readString();
        this.approvalavatarurl = in.readString();
        this.approvaltel = in.readString();
        this.leaveusername = in.readString();
        this.leaveusertel = in.readString();
        this.leavestuname = in.readString();
        this.avatarurl = in.readString();
        this.leavestuavatarurl = in.readString();
        this.createtime = in.readString();
        this.cancelstate = in.readString();
    }

    /**
     * The platform finds this static field by name to rebuild objects from a parcel.
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an array of nulls.
     */
    public static final Creator<AskForLeaveModel> CREATOR = new Creator<AskForLeaveModel>() {
        @Override
        public AskForLeaveModel createFromParcel(Parcel source) {
            return new AskForLeaveModel(source);
        }

        @Override
        public AskForLeaveModel[] newArray(int size) {
            return new AskForLeaveModel[size];
        }
    };
}
