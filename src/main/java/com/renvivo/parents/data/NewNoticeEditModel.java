/*
 * Holds the editable state of a notice (title, cover, body blocks, template choice, and the extra
 * fields of activity or vote notices) and passes it between components as a Parcelable. It is
 * filled in one of three ways: field by field through setters, from a server JSON object, or from
 * a Parcel written by writeToParcel. The JSON path reads only the title, cover, type and the
 * fields of the matching type, while the Parcel path restores every field. The read order in the
 * Parcel constructor must exactly mirror writeToParcel, because a Parcel stores values by position
 * and not by name.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewNoticeEditModel implements Parcelable {
    private String noticePreviewId;
    private String title;
    /**
     * Starts as an empty list, so a model built by the no-argument or JSON constructor never
     * returns null from getContent. A Parcel can still restore it as null if a null list was
     * written.
     */
    private List<EditModel> content = new ArrayList<>();

    private String webcontent;
    private String cover;//封面
    /**
     * The JSON constructor never reads a template id, so models built from JSON always keep this
     * at 1.
     */
    private int newsModelId = 1;//模板ID  默认是模板样式1
    /**
     * Selects which group of fields the JSON constructor fills. A value of 2 fills the act fields
     * and 3 fills the vote fields; any other value fills neither, leaving them null.
     */
    private int type;//活动=2 ,投票=3 普通=1
    private String displayMode = "1"; // 显示模式，默认1

    private String actStartTime,actEndTime,actName,actPhone, actMaxCount;

    /**
     * Stays null unless a vote's opts array has at least one entry, so callers must handle null as
     * well as empty.
     */
    private ArrayList<String> voteOpts;
    private int voteType;
    private String voteEndTime;
    private MusicModel selectMusic;

    public NewNoticeEditModel() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. A new field needs its read and its
     * write at the same position in both methods, or every later value is read from the wrong
     * offset.
     */
    protected NewNoticeEditModel(Parcel in) {
        noticePreviewId = in.readString();
        title = in.readString();
        // createTypedArrayList rebuilds each block with EditModel.CREATOR and yields null when
        // writeTypedList was given null.
        content = in.createTypedArrayList(EditModel.CREATOR);
        webcontent = in.readString();
        cover = in.readString();
        newsModelId = in.readInt();
        type = in.readInt();
        actStartTime = in.readString();
        actEndTime = in.readString();
        actName = in.readString();
        actPhone = in.readString();
        actMaxCount = in.readString();
        displayMode = in.readString();
        voteOpts = in.createStringArrayList();
        voteType = in.readInt();
        voteEndTime = in.readString();
        // MusicModel's class loader is passed so the nested Parcelable can be instantiated when
        // unparcelled; a null selectMusic round-trips as null.
        selectMusic = in.readParcelable(MusicModel.class.getClassLoader());
    }


    /**
     * Each optional key falls back when it is absent or JSON null: title and cover become an empty
     * string and type becomes 1. For example, {"notify_type":3,"vote_end_time":"x"} gives type 3,
     * voteEndTime "x", voteType 0 and voteOpts null, because no vote_question_json is present.
     * noticePreviewId, webcontent and selectMusic are never read here and stay null.
     */
    public NewNoticeEditModel(JSONObject jobj) throws JSONException {

        if (jobj.has("title") && !jobj.isNull("title"))
            title = jobj.getString("title");
        else
            title = "";
        if (jobj.has("image") && !jobj.isNull("image"))
            cover = jobj.getString("image");
        else
            cover = "";
        if (jobj.has("notify_type") && !jobj.isNull("notify_type"))
            type = jobj.getInt("notify_type");
        else
            type = 1;

        // A type of 2 reads the act_ keys, each defaulting to an empty string; a type of 3 reads
        // the vote keys instead.
        if (type == 2) {

            if (jobj.has("act_start_time") && !jobj.isNull("act_start_time"))
                actStartTime = jobj.getString("act_start_time");
            else
                actStartTime = "";

            if (jobj.has("act_end_time") && !jobj.isNull("act_end_time"))
                actEndTime = jobj.getString("act_end_time");
            else
                actEndTime = "";
            if (jobj.has("act_contact") && !jobj.isNull("act_contact"))
                actName = jobj.getString("act_contact");
            else
                actName = "";
            if (jobj.has("act_tel") && !jobj.isNull("act_tel"))
                actPhone = jobj.getString("act_tel");
            else
                actPhone = "";

            if (jobj.has("act_max_peoples") && !jobj.isNull("act_max_peoples"))
                actMaxCount = jobj.getString("act_max_peoples");
            else
                actMaxCount = "";
        } else if (type == 3) {
            if (jobj.has("vote_end_time") && !jobj.isNull("vote_end_time"))
                voteEndTime = jobj.getString("vote_end_time");
            else
                voteEndTime = "";

            // vtype defaults to 1 only when this object exists; without it, voteType keeps its
            // field default of 0.
            if (jobj.has("vote_question_json")) {
                JSONObject jQ = jobj.getJSONObject("vote_question_json");
                if (jQ.has("vtype") && !jQ.isNull("vtype"))
                    voteType = jQ.getInt("vtype");
                else
                    voteType = 1;

                if (jQ.has("opts")) {
                    JSONArray jArr = jQ.getJSONArray("opts");
                    // An empty opts array leaves voteOpts null rather than creating an empty list.
                    if (jArr.length() > 0) {
                        voteOpts = new ArrayList<String>();
                        for (int i = 0; i < jArr.length(); i++) {
                            voteOpts.add(jArr.getString(i));
                        }
                    }
                }

            }
        }

    }


    public String getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public String getNoticePreviewId() {
        return noticePreviewId;
    }

    public void setNoticePreviewId(String noticePreviewId) {
        this.noticePreviewId = noticePreviewId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<EditModel> getContent() {
        return content;
    }

    public void setContent(List<EditModel> content) {
        this.content = content;
    }

    public String getWebcontent() {
        return webcontent;
    }

    public void setWebcontent(String webcontent) {
        this.webcontent = webcontent;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getNewsModelId() {
        return newsModelId;
    }

    public void setNewsModelId(int newsModelId) {
        this.newsModelId = newsModelId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActStartTime() {
        return actStartTime;
    }

    public void setActStartTime(String actStartTime) {
        this.actStartTime = actStartTime;
    }

    public String getActEndTime() {
        return actEndTime;
    }

    public void setActEndTime(String actEndTime) {
        this.actEndTime = actEndTime;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActPhone() {
        return actPhone;
    }

    public void setActPhone(String actPhone) {
        this.actPhone = actPhone;
    }

    public String getActMaxCount() {
        return actMaxCount;
    }

    public void setActMaxCount(String actMaxCount) {
        this.actMaxCount = actMaxCount;
    }

    public ArrayList<String> getVoteOpts() {
        return voteOpts;
    }

    public void setVoteOpts(ArrayList<String> voteOpts) {
        this.voteOpts = voteOpts;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public String getVoteEndTime() {
        return voteEndTime;
    }

    public void setVoteEndTime(String voteEndTime) {
        this.voteEndTime = voteEndTime;
    }

    public MusicModel getSelectMusic() {
        return selectMusic;
    }

    public void setSelectMusic(MusicModel selectMusic) {
        this.selectMusic = selectMusic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(noticePreviewId);
        dest.writeString(title);
        // writeTypedList writes the size followed by each block, matching createTypedArrayList on
        // the read side.
        dest.writeTypedList(content);
        dest.writeString(webcontent);
        dest.writeString(cover);
        dest.writeInt(newsModelId);
        dest.writeInt(type);

        dest.writeString(actStartTime);
        dest.writeString(actEndTime);
        dest.writeString(actName);
        dest.writeString(actPhone);
        dest.writeString(actMaxCount);

        dest.writeString(displayMode);

        // Written after displayMode to match the read order; a null list is written in a form that
        // createStringArrayList turns back into null.
        dest.writeStringList(voteOpts);
        dest.writeInt(voteType);
        dest.writeString(voteEndTime);

        dest.writeParcelable(selectMusic, flags);
    }

    public static final Creator<NewNoticeEditModel> CREATOR = new Creator<NewNoticeEditModel>() {
        @Override
        public NewNoticeEditModel createFromParcel(Parcel in) {
            return new NewNoticeEditModel(in);
        }

        @Override
        public NewNoticeEditModel[] newArray(int size) {
            return new NewNoticeEditModel[size];
        }
    };
}
