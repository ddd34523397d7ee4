/*
 * Holds one discover-feed post, built from a server JSON object or restored from a Parcel, and
 * passed between Android components as a Parcelable. The JSON constructor reads each field under a
 * fixed key and uses "" when a key is missing. It parses the three counters from strings and
 * expands the "content" string, itself a JSON array, into PostContentModel blocks.
 * parseDiscoverPostModel turns a JSON array string into a list of posts. writeToParcel and the
 * Parcel constructor share one field order, and equals and hashCode look only at postId.
 */
package com.renvivo.parents.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverPostModel implements Parcelable {
    private String avatar;
    private String userId;
    private String name;
    private String date;
    private String title;
    private String summary;
    private String circleName;
    private int browseCount;
    private int likeCount;
    private int commentCount;
    /**
     * Starts as an empty list so the JSON constructor can append image URLs straight away; the
     * Parcel constructor replaces it with the list it reads.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    /**
     * Stays null after the no-argument constructor; the JSON constructor always sets it to a list,
     * which is empty when "content" is missing or empty.
     */
    private ArrayList<PostContentModel> contentModels;
    /**
     * These flags are kept as the raw strings received under "islinked", "isofficial", "iszan" and
     * "iscollected"; nothing in this class interprets their values.
     */
    private String isAttention;
    private String isOfficial;
    private String circleId;
    private String circleNum;
    private String postUrl;
    private String content;
    private String postId;
    private String isLike;
    private String isCollected;

    public DiscoverPostModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not declaration order
     * (name comes before userId); any mismatch would shift every later value into the wrong field.
     */
    protected DiscoverPostModel(Parcel in) {
        avatar = in.readString();
        name = in.readString();
        userId = in.readString();
        date = in.readString();
        title = in.readString();
        summary = in.readString();
        circleName = in.readString();
        browseCount = in.readInt();
        likeCount = in.readInt();
        commentCount = in.readInt();
        imgs = in.createStringArrayList();
        contentModels = in.createTypedArrayList(PostContentModel.CREATOR);
        isAttention = in.readString();
        isOfficial = in.readString();
        circleId = in.readString();
        circleNum = in.readString();
        postUrl = in.readString();
        content = in.readString();
        postId = in.readString();
        isLike = in.readString();
        isCollected = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR; createFromParcel hands the Parcel to the protected
     * constructor.
     */
    public static final Creator<DiscoverPostModel> CREATOR = new Creator<DiscoverPostModel>() {
        @Override
        public DiscoverPostModel createFromParcel(Parcel in) {
            return new DiscoverPostModel(in);
        }

        @Override
        public DiscoverPostModel[] newArray(int size) {
            return new DiscoverPostModel[size];
        }
    };

    /**
     * Builds a post from one element of the server's post array. A missing key yields "" for
     * strings and 0 for counters. A present but malformed value escapes as an exception:
     * JSONException when "images" is not an array or "content" is not JSON array text, and
     * NumberFormatException when a counter string is not an integer.
     */
    public DiscoverPostModel(JSONObject jsonObject) throws JSONException {
        isAttention = jsonObject.has("islinked") ? jsonObject.getString("islinked"):"";
        userId = jsonObject.has("userid") ? jsonObject.getString("userid") : "";
        avatar = jsonObject.has("userheader") ? jsonObject.getString("userheader") : "";
        name = jsonObject.has("username") ? jsonObject.getString("username") : "";
        isOfficial = jsonObject.has("isofficial") ? jsonObject.getString("isofficial") : "";
        postId = jsonObject.has("postid") ? jsonObject.getString("postid") : "";
        title = jsonObject.has("posttitle") ? jsonObject.getString("posttitle") : "";
        summary = jsonObject.has("postcontent") ? jsonObject.getString("postcontent") : "";
        date = jsonObject.has("postdate") ? jsonObject.getString("postdate") : "";
        circleId = jsonObject.has("circleid") ? jsonObject.getString("circleid") : "";
        circleName = jsonObject.has("circlename") ? jsonObject.getString("circlename") : "";
        circleNum = jsonObject.has("circlemember") ? jsonObject.getString("circlemember") : "";
        // The browse counter arrives as a string under "postpv": "128" becomes 128, while a
        // missing or empty value leaves browseCount at 0.
        String browseCountStr = jsonObject.has("postpv") ? jsonObject.getString("postpv") : "";
        if (!TextUtils.isEmpty(browseCountStr)) {
            browseCount = Integer.parseInt(browseCountStr);
        }
        if (jsonObject.has("images")) {
            JSONArray imgArray = jsonObject.getJSONArray("images");
            for (int i = 0; i < imgArray.length(); i++) {
                // Each element is cast straight to String and appended in array order.
                String imgUrl = (String) imgArray.get(i);
                imgs.add(imgUrl);
            }
        }
        postUrl = jsonObject.has("contenturl") ? jsonObject.getString("contenturl") : "";
        // The raw "content" string is kept as it is and is also parsed below into blocks.
        content = jsonObject.has("content") ? jsonObject.getString("content") : "";
        contentModels = new ArrayList<>();
        if (!TextUtils.isEmpty(content)) {
            // The string must itself be JSON array text, for example
            // [{"text":"hi"},{"imgs":"a.jpg"}], or JSONException is thrown.
            JSONArray jsonArray = new JSONArray(content);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Null entries in the array are skipped without creating a block.
                if (jsonArray.isNull(i))
                    continue;
                JSONObject object = jsonArray.getJSONObject(i);
                PostContentModel postContentModel = new PostContentModel();
                // A block is text (type 0) when it has a non-null "text", otherwise image (type 1)
                // when it has a non-null "imgs". Text wins if both are present, and objects with
                // neither are dropped. Tracing [{"text":"hi"},{"imgs":"a.jpg"},{}] gives two
                // blocks: (0,"hi") then (1,"a.jpg").
                if (object.has("text") && !object.isNull("text")) {
                    postContentModel.setContentType(0);
                    postContentModel.setContent(object.getString("text"));
                    contentModels.add(postContentModel);
                } else if (object.has("imgs") && !object.isNull("imgs")) {
                    postContentModel.setContentType(1);
                    postContentModel.setContent(object.getString("imgs"));
                    contentModels.add(postContentModel);
                }

            }
        }
        // Comment and like counters follow the same rule as browseCount: empty or missing stays 0,
        // and "zancount" feeds likeCount.
        String commentCountStr = jsonObject.has("commentcount") ? jsonObject.getString("commentcount") : "";
        if (!TextUtils.isEmpty(commentCountStr)) {
            commentCount = Integer.parseInt(commentCountStr);
        }
        String likeCountStr = jsonObject.has("zancount") ? jsonObject.getString("zancount") : "";
        if (!TextUtils.isEmpty(likeCountStr)) {
            likeCount = Integer.parseInt(likeCountStr);
        }
        isLike = jsonObject.has("iszan") ? jsonObject.getString("iszan") : "";
        isCollected = jsonObject.has("iscollected") ? jsonObject.getString("iscollected") : "";
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this post and in its next
     * writeToParcel.
     */
    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * May be null when the post came from the no-argument constructor and setContentModels was
     * never called.
     */
    public ArrayList<PostContentModel> getContentModels() {
        return contentModels;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleNum() {
        return circleNum;
    }

    public void setCircleNum(String circleNum) {
        this.circleNum = circleNum;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public void setContentModels(ArrayList<PostContentModel> contentModels) {
        this.contentModels = contentModels;
    }

    /**
     * Two posts are equal when their postId strings match or are both null; every other field is
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DiscoverPostModel that = (DiscoverPostModel) o;
        return postId != null ? postId.equals(that.postId) : that.postId == null;
    }

    /**
     * Hashes postId only, with 0 for null, so equal posts always share a hash.
     */
    @Override
    public int hashCode() {
        return postId != null ? postId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the fixed order the Parcel constructor reads; a new field must be added at the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeString(userId);
        dest.writeString(date);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(circleName);
        dest.writeInt(browseCount);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeStringList(imgs);
        dest.writeTypedList(contentModels);
        dest.writeString(isAttention);
        dest.writeString(isOfficial);
        dest.writeString(circleId);
        dest.writeString(circleNum);
        dest.writeString(postUrl);
        dest.writeString(content);
        dest.writeString(postId);
        dest.writeString(isLike);
        dest.writeString(isCollected);
    }

    /**
     * One block of a post body: contentType 0 holds text and 1 holds the "imgs" value, as set by
     * the JSON constructor. The fields are public and also have accessors.
     */
    public static class PostContentModel implements Parcelable {
        public int contentType;
        public String content;

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes contentType then content, the same order the Parcel constructor reads them back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.contentType);
            dest.writeString(this.content);
        }

        public PostContentModel() {
        }

        protected PostContentModel(Parcel in) {
            this.contentType = in.readInt();
            this.content = in.readString();
        }

        public static final Parcelable.Creator<PostContentModel> CREATOR = new Parcelable.Creator<PostContentModel>() {
            @Override
            public PostContentModel createFromParcel(Parcel source) {
                return new PostContentModel(source);
            }

            @Override
            public PostContentModel[] newArray(int size) {
                return new PostContentModel[size];
            }
        };
    }

    /**
     * Parses a JSON array string of post objects in order. On the first JSONException or
     * NumberFormatException it prints the stack trace and returns the posts parsed so far, so the
     * list may be partial or empty. For example, with three posts where the second has
     * "postpv":"abc", only the first is returned.
     */
    public static List<DiscoverPostModel> parseDiscoverPostModel(String jsonStr) {
        List<DiscoverPostModel> postModels = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DiscoverPostModel postModel = new DiscoverPostModel(jsonObject);
                postModels.add(postModel);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return postModels;
    }
}
