/*
 * Activity detail record that is built from a server JSON object and passed between Android
 * components as a Parcelable. The JSON constructor fills most fields with "" or 0 when a key is
 * absent. The parcel constructor and writeToParcel copy every field in one fixed order. Equality
 * and hashing use id alone, so list lookups treat two records with the same id as the same
 * activity.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示活动详情bean
 */
public class ActivitesModel implements Parcelable {

    protected String id;
    protected String name;
    protected String schoolid;
    protected String create_time;
    protected String image;
    protected String bigimage;
    protected String descript;
    protected String createuserid;
    protected String createusertype;
    protected String publishteacherid;
    protected String unread;
    protected String publishname;
    private String start_time;
    private String end_time;
    private String haspeoplecount;
    private String summary;
    private String contact;
    private String tel;
    private int enrollnum;
    private int isenroll;
    private String shareurl;
    protected String audittype;

    //是否被选中
    private boolean isSelect;
    /**
     * Not read from JSON, so it stays 0 until setSuduIndex, but it is carried through the parcel.
     */
    private int suduIndex;
    /**
     * Starts as an empty list; both constructors replace it.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    /**
     * Returns the stored list itself, so the caller's changes show up in this object.
     */
    public ArrayList<String> getImageList() {
        return imageList;
    }

    /**
     * Keeps the given reference; a null is written to the parcel as a null list and read back as
     * null.
     */
    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later value, so the ints would be read from string data.
     */
    protected ActivitesModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        schoolid = in.readString();
        audittype = in.readString();
        create_time = in.readString();
        image = in.readString();
        bigimage = in.readString();
        descript = in.readString();
        createuserid = in.readString();
        createusertype = in.readString();
        publishteacherid = in.readString();
        unread = in.readString();
        publishname = in.readString();
        // The image list sits between publishname and start_time in both methods.
        imageList = in.createStringArrayList();
        start_time = in.readString();
        end_time = in.readString();
        haspeoplecount = in.readString();
        summary = in.readString();
        contact = in.readString();
        tel = in.readString();
        enrollnum = in.readInt();
        isenroll = in.readInt();
        suduIndex = in.readInt();
        shareurl = in.readString();
        // The selection flag travels as one byte, and any non-zero value reads as true.
        isSelect = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild instances from a parcel; newArray only allocates an array of nulls.
     */
    public static final Creator<ActivitesModel> CREATOR = new Creator<ActivitesModel>() {
        @Override
        public ActivitesModel createFromParcel(Parcel in) {
            return new ActivitesModel(in);
        }

        @Override
        public ActivitesModel[] newArray(int size) {
            return new ActivitesModel[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getCreateuserid() {
        return createuserid;
    }

    public void setCreateuserid(String createuserid) {
        this.createuserid = createuserid;
    }

    public String getCreateusertype() {
        return createusertype;
    }

    public void setCreateusertype(String createusertype) {
        this.createusertype = createusertype;
    }

    public String getPublishteacherid() {
        return publishteacherid;
    }

    public void setPublishteacherid(String publishteacherid) {
        this.publishteacherid = publishteacherid;
    }

    public String getPublishname() {
        return publishname;
    }

    public void setPublishname(String publishname) {
        this.publishname = publishname;
    }

    public String getBigimage() {
        return bigimage;
    }

    public void setBigimage(String bigimage) {
        this.bigimage = bigimage;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public int getEnrollnum() {
        return enrollnum;
    }

    public void setEnrollnum(int enrollnum) {
        this.enrollnum = enrollnum;
    }

    public int getIsenroll() {
        return isenroll;
    }

    public void setIsenroll(int isenroll) {
        this.isenroll = isenroll;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getHaspeoplecount() {
        return haspeoplecount;
    }

    public void setHaspeoplecount(String haspeoplecount) {
        this.haspeoplecount = haspeoplecount;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getSuduIndex() {
        return suduIndex;
    }

    public void setSuduIndex(int suduIndex) {
        this.suduIndex = suduIndex;
    }

    public String getAudittype() {
        return audittype;
    }

    public void setAudittype(String audittype) {
        this.audittype = audittype;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * Selection state for the UI; the JSON constructor leaves it false.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Keys are optional except image, which getJSONArray requires to be present and an array;
     * otherwise the JSONException reaches the caller. bigimage, suduIndex and isSelect are not
     * read, so they keep null, 0 and false.
     */
    public ActivitesModel(JSONObject jo) throws JSONException {
        this.id = jo.has("id") ? jo.getString("id") : "";
        this.name = jo.has("name") ? jo.getString("name") : "";
        this.schoolid = jo.has("schoolid") ? jo.getString("schoolid") : "";
        this.audittype = jo.has("audittype") ? jo.getString("audittype") : "";
        this.create_time = jo.has("create_time") ? jo.getString("create_time") : "";
        // The same image key is read again below as an array to fill imageList.
        this.image = jo.has("image") ? jo.getString("image") : "";
        this.descript = jo.has("descript") ? jo.getString("descript") : "";
        this.createuserid = jo.has("createuserid") ? jo.getString("createuserid") : "";
        this.createusertype = jo.has("createusertype") ? jo.getString("createusertype") : "";
        this.publishteacherid = jo.has("publishteacherid") ? jo.getString("publishteacherid") : "";
        this.publishname = jo.has("publishname") ? jo.getString("publishname") : "";
        this.unread = jo.has("unread") ? jo.getString("unread") : "";
        JSONArray imageArr = jo.getJSONArray("image");

        // Copies each element as a string, e.g. ["a.jpg","b.jpg"] gives a two-item list, and an
        // empty array gives an empty list.
        ArrayList<String> imageList = new ArrayList<>();
        for (int i = 0; i < imageArr.length(); i++) {
            imageList.add(imageArr.getString(i));
        }
        this.imageList = imageList;
        this.start_time = jo.has("start_time") ? jo.getString("start_time") : "";
        this.end_time = jo.has("end_time") ? jo.getString("end_time") : "";
        this.haspeoplecount = jo.has("haspeoplecount") ? jo.getString("haspeoplecount") : "";
        this.summary = jo.has("summary") ? jo.getString("summary") : "";
        this.contact = jo.has("contact") ? jo.getString("contact") : "";
        this.tel = jo.has("tel") ? jo.getString("tel") : "";
        // Defaults to 0 when absent; a value getInt can't turn into a number throws.
        this.enrollnum = jo.has("enrollnum") ? jo.getInt("enrollnum") : 0;
        this.isenroll = jo.has("isenroll") ? jo.getInt("isenroll") : 0;
        this.shareurl = jo.has("shareurl") ? jo.getString("shareurl") : "";
    }

    /**
     * Compares class and id only, and two records whose ids are both null are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            ActivitesModel that = (ActivitesModel) obj;
            return this.id != null ? this.id.equals(that.id) : that.id == null;
        } else {
            return false;
        }
    }

    /**
     * Agrees with equals: the same id gives the same hash, and a null id hashes to 0.
     */
    public int hashCode() {
        return this.id != null ? this.id.hashCode() : 0;
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract with the parcel constructor, so change both together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(schoolid);
        dest.writeString(audittype);
        dest.writeString(create_time);
        dest.writeString(image);
        dest.writeString(bigimage);
        dest.writeString(descript);
        dest.writeString(createuserid);
        dest.writeString(createusertype);
        dest.writeString(publishteacherid);
        dest.writeString(unread);
        dest.writeString(publishname);
        dest.writeStringList(imageList);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(haspeoplecount);
        dest.writeString(summary);
        dest.writeString(contact);
        dest.writeString(tel);
        dest.writeInt(enrollnum);
        dest.writeInt(isenroll);
        dest.writeInt(suduIndex);
        dest.writeString(shareurl);
        // The boolean is written as 1 or 0 because a byte carries it.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}
