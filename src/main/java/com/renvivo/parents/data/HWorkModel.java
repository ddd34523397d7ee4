/*
 * Holds one homework post with its media and comments, builds it from the server's JSON, and
 * passes it between Android components as a Parcelable. parserHWorkModels splits a JSON array and
 * hands each element to parserHWorkModel. parserHWorkModel reads the scalar fields itself and
 * passes the "media" and "comments" arrays to parserMedias and parserComments; parserComments in
 * turn calls parserComment for each entry. The parsers never return null: empty input gives an
 * empty model or list, and a JSON error keeps whatever was filled in before it. transform copies a
 * parsed model into a HomeWorkModel.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renvivo.parents.utils.afinal.core.Arrays;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新作业类型数据模型
 */
public class HWorkModel implements Parcelable {

    /**
     * The default "3" holds only for models built with the no-arg constructor; the parser and the
     * Parcel constructor both overwrite it.
     */
    public String version = "3";
    public String id;
    /**
     * Filled from a comma-separated string, so "a,b" becomes two ids; an empty or blank value
     * keeps this empty list.
     */
    public List<String> classids = new ArrayList<>();
    public String publisherid = "";// 发布者用户id
    public String publishername;
    public String avatarurl;
    public String roleid;// 角色id
    public String createdate;
    public String textcontent;
    public String shareurl;
    public int isshield;// 是否屏蔽
    /**
     * Comma-separated ids in the JSON are split and appended, e.g. "7,9" adds "7" and "9".
     */
    public List<String> submitted = new ArrayList<>();// 已提交的作业学生Id
    /**
     * Unlike submitted, this is read from a JSON array of strings, not from a comma list.
     */
    public List<String> submittedhead = new ArrayList<>();// 已提交的作业学生头像
    public int noSubmitCount = 0;// 未提交作业学生统计

    /**
     * transform copies media image urls only when this is 1.
     */
    public int type;// 作业类型，1：图片作业
    /**
     * Read from the JSON as given; it is not recomputed from comments.size().
     */
    public int commentcount;
    public ArrayList<Media> medias = new ArrayList<>();
    public ArrayList<Comment> comments = new ArrayList<>();

    public boolean isStreamAdvertising = false;// 是否是广告信息

    /**
     * One attachment of a post, filled by parserMedias from the "media" array.
     */
    public static class Media implements Parcelable {
        public String id;
        public String thumburl;
        public String bigimgurl;
        public String fileurl;
        public int duration;

        public Media() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them; changing one order without
         * the other mixes up the fields.
         */
        protected Media(Parcel in) {
            id = in.readString();
            thumburl = in.readString();
            bigimgurl = in.readString();
            fileurl = in.readString();
            duration = in.readInt();
        }

        public static final Creator<Media> CREATOR = new Creator<Media>() {
            @Override
            public Media createFromParcel(Parcel in) {
                return new Media(in);
            }

            @Override
            public Media[] newArray(int size) {
                return new Media[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(thumburl);
            dest.writeString(bigimgurl);
            dest.writeString(fileurl);
            dest.writeInt(duration);
        }
    }

    /**
     * One comment on a post, filled by parserComment.
     */
    public static class Comment implements Parcelable {
        public String id;
        public String fcommentid;
        public String fcommentname;
        public String userid;
        public String username;
        public String content;
        public String createdate;
        public int isshield;

        public Comment() {
        }

        /**
         * Field order must match writeToParcel below, with isshield read last as an int.
         */
        protected Comment(Parcel in) {
            id = in.readString();
            fcommentid = in.readString();
            fcommentname = in.readString();
            userid = in.readString();
            username = in.readString();
            content = in.readString();
            createdate = in.readString();
            isshield = in.readInt();
        }

        public static final Creator<Comment> CREATOR = new Creator<Comment>() {
            @Override
            public Comment createFromParcel(Parcel in) {
                return new Comment(in);
            }

            @Override
            public Comment[] newArray(int size) {
                return new Comment[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(fcommentid);
            dest.writeString(fcommentname);
            dest.writeString(userid);
            dest.writeString(username);
            dest.writeString(content);
            dest.writeString(createdate);
            dest.writeInt(isshield);
        }
    }

    public HWorkModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so any field added to one must be added to
     * the other at the same position. The boolean travels as a byte, and any nonzero byte means
     * true.
     */
    protected HWorkModel(Parcel in) {
        version = in.readString();
        id = in.readString();
        classids = in.createStringArrayList();
        publisherid = in.readString();
        publishername = in.readString();
        avatarurl = in.readString();
        roleid = in.readString();
        createdate = in.readString();
        textcontent = in.readString();
        shareurl = in.readString();
        isshield = in.readInt();
        submitted = in.createStringArrayList();

        submittedhead = in.createStringArrayList();
        type = in.readInt();
        commentcount = in.readInt();
        // createTypedArrayList rebuilds each element through the nested CREATOR, so Media and
        // Comment must also keep their own parcel orders in step.
        medias = in.createTypedArrayList(Media.CREATOR);
        comments = in.createTypedArrayList(Comment.CREATOR);
        isStreamAdvertising = in.readByte() != 0;
    }

    public static final Creator<HWorkModel> CREATOR = new Creator<HWorkModel>() {
        @Override
        public HWorkModel createFromParcel(Parcel in) {
            return new HWorkModel(in);
        }

        @Override
        public HWorkModel[] newArray(int size) {
            return new HWorkModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(version);
        dest.writeString(id);
        dest.writeStringList(classids);
        dest.writeString(publisherid);
        dest.writeString(publishername);
        dest.writeString(avatarurl);
        dest.writeString(roleid);
        dest.writeString(createdate);
        dest.writeString(textcontent);
        dest.writeString(shareurl);
        dest.writeInt(isshield);
        dest.writeStringList(submitted);
        dest.writeStringList(submittedhead);
        dest.writeInt(type);
        dest.writeInt(commentcount);
        dest.writeTypedList(medias);
        dest.writeTypedList(comments);
        // Written as byte 1 or 0 because the read side compares the byte against 0.
        dest.writeByte((byte) (isStreamAdvertising ? 1 : 0));
    }

    /**
     * Identity rests on the id alone: two models with the same id are equal whatever their other
     * fields hold, and TextUtils.equals also treats two null ids as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HWorkModel)) {
            return false;
        }
        HWorkModel entity = (HWorkModel) obj;
        return TextUtils.equals(this.id, entity.id);
    }

    /**
     * Hashes only the id, matching equals, so models behave consistently as keys in hash-based
     * sets and maps; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * 返回集合对象
     *
     * @param data 数据data
     * @return 作业信息列表
     */
    public static ArrayList<HWorkModel> parserHWorkModels(String data) {
        // Returns an empty list for null or empty input, for an empty array, and for text that is
        // not a JSON array. Each element is re-serialized and parsed by parserHWorkModel. If an
        // element is not an object, the loop stops there and the list keeps the models before it;
        // for example, a three-element array whose second entry is a number yields one model.
        ArrayList<HWorkModel> models = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return models;
        }
        try {
            // Surrounding whitespace is trimmed before parsing.
            JSONArray root = new JSONArray(data.trim());
            if (root.length() == 0) {
                return models;
            }

            for (int i = 0; i < root.length(); i++) {
                HWorkModel model = new HWorkModel();
                JSONObject obj = root.getJSONObject(i);
                model = parserHWorkModel(obj.toString());
                models.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return models;
    }

    /**
     * 解析成对象
     *
     * @param data 数据json字串
     * @return 作业信息对象
     */
    public static HWorkModel parserHWorkModel(String data) {
        // The model is created first so that every path, including null input and a JSON error,
        // returns a non-null object.
        HWorkModel model = new HWorkModel();
        if (TextUtils.isEmpty(data)) {
            return model;
        }
        try {
            JSONObject root = new JSONObject(data);
            // Each field follows the same pattern: a missing or JSON-null key gets a default (""
            // for strings, 0 for ints). org.json getString and getInt coerce values, so a numeric
            // id becomes its text and the string "1" can be read as an int.
            model.version = root.has("version") && !root.isNull("version") ? root.getString("version") : "3";
            model.id = root.has("id") && !root.isNull("id") ? root.getString("id") : "";
            // The trimmed check skips blank strings such as " ", which would otherwise split into
            // a single blank id.
            if (root.has("classids") && !root.isNull("classids") && !TextUtils.isEmpty(root.getString("classids").trim())) {
                model.classids = Arrays.asList(root.getString("classids").split(","));
            }
            model.publisherid = root.has("publisherid") && !root.isNull("publisherid") ? root.getString("publisherid") : "";
            model.publishername = root.has("publishername") && !root.isNull("publishername") ? root.getString("publishername") : "";
            model.avatarurl = root.has("avatarurl") && !root.isNull("avatarurl") ? root.getString("avatarurl") : "";
            model.roleid = root.has("roleid") && !root.isNull("roleid") ? root.getString("roleid") : "";
            model.createdate = root.has("createdate") && !root.isNull("createdate") ? root.getString("createdate") : "";
            model.textcontent = root.has("textcontent") && !root.isNull("textcontent") ? root.getString("textcontent") : "";
            model.shareurl = root.has("shareurl") && !root.isNull("shareurl") ? root.getString("shareurl") : "";
            model.isshield = root.has("isshield") && !root.isNull("isshield") ? root.getInt("isshield") : 0;
            if (root.has("submitted") && !root.isNull("submitted") && !TextUtils.isEmpty(root.getString("submitted").trim())) {
                model.submitted.addAll(Arrays.asList(root.getString("submitted").split(",")));
            }
            // The value must be a JSON array. For a non-empty plain string, getString succeeds but
            // getJSONArray throws; the exception is caught, so every field after this one keeps
            // its default.
            if (root.has("submittedhead") && !root.isNull("submittedhead") && !TextUtils.isEmpty(root.getString("submittedhead").trim())) {
                JSONArray array = root.getJSONArray("submittedhead");
                for (int j = 0; j < array.length(); j++) {
                    model.submittedhead.add(array.getString(j));
                }
            }
            model.type = root.has("type") && !root.isNull("type") ? root.getInt("type") : 0;
            model.commentcount = root.has("commentcount") && !root.isNull("commentcount") ? root.getInt("commentcount") : 0;
            model.version = root.has("version") && !root.isNull("version") ? root.getString("version") : "";
            // The array is passed on as JSON text and parsed again; a missing "media" key becomes
            // "" and so yields an empty list.
            model.medias = parserMedias(root.has("media") && !root.isNull("media") ? root.getString("media") : "");
            model.comments = parserComments(root.has("comments") && !root.isNull("comments") ? root.getString("comments") : "");

        } catch (JSONException e) {
            // A failure keeps the fields already set and leaves the rest at their declared
            // defaults. For example, a non-numeric "isshield" leaves submitted and everything
            // after it unset.
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 返回媒体集合对象
     *
     * @param data 数据data
     * @return 媒体信息
     */
    public static ArrayList<Media> parserMedias(String data) {
        // Follows the same empty-input and partial-result rules as parserHWorkModels; each Media
        // field defaults to "" or 0 when its key is missing or null.
        ArrayList<Media> medias = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return medias;
        }
        try {
            JSONArray root = new JSONArray(data);
            if (root.length() == 0) {
                return medias;
            }

            for (int i = 0; i < root.length(); i++) {
                Media media = new Media();
                JSONObject obj = root.getJSONObject(i);
                media.id = obj.has("id") && !obj.isNull("id") ? obj.getString("id") : "";
                media.thumburl = obj.has("thumburl") && !obj.isNull("thumburl") ? obj.getString("thumburl") : "";
                media.bigimgurl = obj.has("bigimgurl") && !obj.isNull("bigimgurl") ? obj.getString("bigimgurl") : "";
                media.fileurl = obj.has("fileurl") && !obj.isNull("fileurl") ? obj.getString("fileurl") : "";
                media.duration = obj.has("duration") && !obj.isNull("duration") ? obj.getInt("duration") : 0;
                medias.add(media);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return medias;
    }

    /**
     * 返回评论集合对象
     *
     * @param data 数据data
     * @return 评论信息
     */
    public static ArrayList<Comment> parserComments(String data) {
        // Returns an empty list for empty input or a non-array; it stops at the first element that
        // is not an object and keeps the comments before it.
        ArrayList<Comment> comments = new ArrayList<>();
        if (TextUtils.isEmpty(data)) {
            return comments;
        }
        try {
            JSONArray root = new JSONArray(data);
            if (root.length() == 0) {
                return comments;
            }

            for (int i = 0; i < root.length(); i++) {
                JSONObject obj = root.getJSONObject(i);
                comments.add(parserComment(obj.toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return comments;
    }

    public static Comment parserComment(String data) {
        // Never returns null; missing keys become "" or 0, and a JSON error keeps the fields read
        // before it.
        Comment comment = new Comment();
        if (TextUtils.isEmpty(data)) {
            return comment;
        }
        try {
            JSONObject root = new JSONObject(data);
            comment.id = root.has("id") && !root.isNull("id") ? root.getString("id") : "";
            comment.fcommentid = root.has("fcommentid") && !root.isNull("fcommentid") ? root.getString("fcommentid") : "";
            comment.fcommentname = root.has("fcommentname") && !root.isNull("fcommentname") ? root.getString("fcommentname") : "";
            comment.userid = root.has("userid") && !root.isNull("userid") ? root.getString("userid") : "";
            comment.username = root.has("username") && !root.isNull("username") ? root.getString("username") : "";
            comment.content = root.has("content") && !root.isNull("content") ? root.getString("content") : "";
            comment.createdate = root.has("createdate") && !root.isNull("createdate") ? root.getString("createdate") : "";
            comment.isshield = root.has("isshield") && !root.isNull("isshield") ? root.getInt("isshield") : 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return comment;
    }

    /**
     * model类型，两种类型转换
     *
     * @param model 转换的model对象
     * @return 转换型的model对象
     */
    public static HomeWorkModel transform(HWorkModel model) {
        // Builds a new HomeWorkModel in which the post's id fills both id and homeworkid, the
        // school id is always empty, and the name is the publisher name followed by a fixed
        // suffix.
        HomeWorkModel homeWorkModel = new HomeWorkModel();
        homeWorkModel.setId(model.id);
        homeWorkModel.setName(model.publishername + "发布的作业");
        homeWorkModel.setSchoolid("");
        homeWorkModel.setCreate_time(model.createdate);
        homeWorkModel.setPublishname(model.publishername);
        homeWorkModel.setDescript(model.textcontent);
        homeWorkModel.setCreateuserid(model.publisherid);
        // The numeric type is stored as text, e.g. 1 becomes "1".
        homeWorkModel.setCreateusertype(model.type + "");
        homeWorkModel.setHomeworkid(model.id);
        // For type 1, the big image url of each media is appended in media order; other types add
        // no images. Comments and submission lists are not copied.
        if (model.type == 1) {
            for (Media m : model.medias) {
                homeWorkModel.getImageList().add(m.bigimgurl);
            }
        }
        return homeWorkModel;
    }
}
