/*
 * Describes one notice as shown in a list: its identity, author, read counts, share and detail
 * links, plus registration figures for activity notices (type 2) and vote figures for vote notices
 * (type 3). Instances come from a server JSON object read through JsonUtils, from a Parcel written
 * by writeToParcel, or from the type-only constructor. Identity is the id alone: equals and
 * hashCode compare nothing else, so collections treat two loads of the same notice as one element.
 * The isSelect flag travels through the Parcel but is never read from JSON.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvivo.parents.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewNoticeModel implements Parcelable {
    private String id;
    private String coverUrl;
    /**
     * This default title survives only in the type-only constructor; the JSON and Parcel
     * constructors both overwrite it.
     */
    private String title = "四月宝贝之星奖励通知，今天天气很晴朗，处处好风光...";
    private String createTime;
    private int unread;
    private String createUserId;
    private String createUserName;
    private int total;
    private int readerCount;
    private int type = 1;
    private int maxRegisterCount;
    private int registerCount;
    private String deadline;
    private int voteCount;
    private String shareUrl;
    private boolean isSelect;
    private int register;

    private int platform;
    private String detailUrl;
    /**
     * Exposed as getAuditType/setAuditType and read from the audittype key.
     */
    private int audtType; //审核类型
    private int userRole;

    /**
     * Sets only the type, so every other field keeps its declaration default. Because id is null,
     * all instances made this way are equal to each other.
     */
    public NewNoticeModel(int type) {
this.type= type;
    }



    /**
     * Reads in exactly the order writeToParcel writes, so a change to either method must be made
     * at the same position in the other.
     */
    protected NewNoticeModel(Parcel in) {
        id = in.readString();
        coverUrl = in.readString();
        title = in.readString();
        createTime = in.readString();
        unread = in.readInt();
        createUserId = in.readString();
        createUserName = in.readString();
        total = in.readInt();
        readerCount = in.readInt();
        type = in.readInt();

        shareUrl = in.readString();
        detailUrl = in.readString();
        audtType = in.readInt();
        userRole = in.readInt();
        maxRegisterCount = in.readInt();
        registerCount = in.readInt();
        register = in.readInt();
        deadline = in.readString();
        voteCount = in.readInt();
        vote = in.readInt();
        platform = in.readInt();
        // isSelect travels as a byte, 1 for true and 0 for false, matching the writeByte at the
        // end of writeToParcel.
        isSelect= in.readByte()==0?false:true;
    }

    public static final Creator<NewNoticeModel> CREATOR = new Creator<NewNoticeModel>() {
        @Override
        public NewNoticeModel createFromParcel(Parcel in) {
            return new NewNoticeModel(in);
        }

        @Override
        public NewNoticeModel[] newArray(int size) {
            return new NewNoticeModel[size];
        }
    };

    /**
     * Reads every common key through JsonUtils, passing a fallback for each int: 0 for the counts,
     * 1 for type, audittype and platform, and 3 for user_role. At most one of the two branches
     * below runs. A type 1 notice therefore keeps maxRegisterCount, registerCount, register,
     * voteCount and vote at 0 and deadline at null.
     */
    public NewNoticeModel(JSONObject jobj) throws JSONException {
        id = JsonUtils.getString(jobj, "id");

        coverUrl = JsonUtils.getString(jobj, "coverurl");
        title = JsonUtils.getString(jobj, "title");
        createTime = JsonUtils.getString(jobj, "createtime");
        unread = JsonUtils.getInt(jobj, "unread", 0);
        createUserId = JsonUtils.getString(jobj, "createuserid");
        createUserName = JsonUtils.getString(jobj, "createusername");
        total = JsonUtils.getInt(jobj, "total", 0);
        readerCount = JsonUtils.getInt(jobj, "readercount", 0);
        type = JsonUtils.getInt(jobj, "type", 1);
        shareUrl = JsonUtils.getString(jobj, "shareurl");
        detailUrl = JsonUtils.getString(jobj, "detailurl");
        audtType=JsonUtils.getInt(jobj, "audittype", 1);
        userRole = JsonUtils.getInt(jobj, "user_role", 3);
        platform = JsonUtils.getInt(jobj, "platform", 1);
        if (type == 2) {
            //活动
            maxRegisterCount = JsonUtils.getInt(jobj, "maxregistercount", 0);
            // Registration figures are read only for type 2, each with a fallback of 0.
            registerCount = JsonUtils.getInt(jobj, "registercount", 0);
            register = JsonUtils.getInt(jobj, "register", 0);
        } else if (type == 3) {
            //投票
            deadline = JsonUtils.getString(jobj, "deadline");
            // Vote figures are read only for type 3, with a fallback of 0; deadline stays null for
            // every other type.
            voteCount = JsonUtils.getInt(jobj, "votecount", 0);
            vote = JsonUtils.getInt(jobj, "vote", 0);
        }

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getReaderCount() {
        return readerCount;
    }

    public void setReaderCount(int readerCount) {
        this.readerCount = readerCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaxRegisterCount() {
        return maxRegisterCount;
    }

    public void setMaxRegisterCount(int maxRegisterCount) {
        this.maxRegisterCount = maxRegisterCount;
    }

    public int getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getRegister() {
        return register;
    }

    public void setRegister(int register) {
        this.register = register;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    /**
     * Declared below its accessors but used by both constructors and by writeToParcel like any
     * other field.
     */
    private int vote;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getAuditType() {
        return audtType;
    }

    public void setAuditType(int auditType) {
        this.audtType = auditType;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewNoticeModel that = (NewNoticeModel) o;
        // Two notices are equal when their ids are equal or both null. For example, two instances
        // with id "12" but different titles and counts are equal.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Uses only id, consistent with equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(coverUrl);
        dest.writeString(title);
        dest.writeString(createTime);
        dest.writeInt(unread);
        dest.writeString(createUserId);
        dest.writeString(createUserName);
        dest.writeInt(total);
        dest.writeInt(readerCount);
        dest.writeInt(type);
        dest.writeString(shareUrl);
        dest.writeString(detailUrl);
        dest.writeInt(audtType);
        dest.writeInt(userRole);
        dest.writeInt(maxRegisterCount);
        dest.writeInt(registerCount);
        dest.writeInt(register);
        dest.writeString(deadline);
        dest.writeInt(voteCount);
        dest.writeInt(vote);
        dest.writeInt(platform);
        // Written last, as a single byte, to match the final readByte in the Parcel constructor.
        dest.writeByte((byte) (isSelect?1:0));
    }
}
