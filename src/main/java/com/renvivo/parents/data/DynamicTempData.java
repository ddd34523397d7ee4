/*
 * Builds the class circle feed model from one JSON response: the constructor turns each of the
 * optional "actions", "images", "comments" and "likes" arrays into a typed list, and a key absent
 * from the object leaves its list empty. The find methods then link the flat image, comment and
 * like lists back to one post by matching each item's action id against the post id, ignoring
 * case. findBlogLikes also writes into the post it is given, marking whether the current user
 * liked it and storing the joined names of those who did.
 */
package com.renvivo.parents.data;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.utils.DataInitConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 班级圈中的数据结构
 */
public class DynamicTempData {
    /*
     * 每一个班级圈Item
     */
	public ArrayList<DynamicTextDataItem> actions = new ArrayList<DynamicTextDataItem>();
    /*
     *一个班级圈中图片的数据结构是一对多的关系
     */
	public ArrayList<DynamicImageDataItem> images = new ArrayList<DynamicImageDataItem>();
    /*
     *一个班级圈中评论的数据结构是一对多的关系
     */
    public ArrayList<DynamicCommentData> comments = new ArrayList<DynamicCommentData>();
    /*
     *一个班级圈中点赞的数据结构是一对多的关系
     */
	public ArrayList<DynamicLikeData> likes = new ArrayList<DynamicLikeData>();
	/*
     *json数据解析构造函数，将json数据封装成对应的数据结构处理
     */
    public DynamicTempData(JSONObject jo) throws JSONException
    {
        super();
        // Each array element is passed whole to the item constructor; a key that is present but
        // holds no array, or an element that is not an object, makes getJSONArray or getJSONObject
        // throw and aborts the whole parse.
        if (jo.has("actions")) {
            JSONArray ja = jo.getJSONArray("actions");
            for (int i=0; i < ja.length(); i++) {
                JSONObject jao = ja.getJSONObject(i);
                DynamicTextDataItem textDataItem = new DynamicTextDataItem(jao);
                actions.add(textDataItem);
            }
        }
        if (jo.has("images")) {
            JSONArray ja = jo.getJSONArray("images");
            for (int i=0; i < ja.length(); i++) {
                JSONObject jao = ja.getJSONObject(i);
                DynamicImageDataItem item = new DynamicImageDataItem(jao);
                images.add(item);
            }
        }
        if (jo.has("comments")) {
            JSONArray ja = jo.getJSONArray("comments");
            for (int i=0; i < ja.length(); i++) {
                JSONObject jao = ja.getJSONObject(i);
                DynamicCommentData item = new DynamicCommentData(jao);
                comments.add(item);
            }
        }
        if (jo.has("likes")) {
            JSONArray ja = jo.getJSONArray("likes");
            for (int i=0; i < ja.length(); i++) {
                JSONObject jao = ja.getJSONObject(i);
                DynamicLikeData item = new DynamicLikeData(jao);
                likes.add(item);
            }
        }
    }

    public ArrayList<DynamicLikeData> findBlogLikes(DynamicTextDataItem textdata)
    {
        String id = textdata.getId();
        DataInitConfig dataInitConfig = RenvivoAppction.getDataInitConfig();
        // Fallback used when no config is available, so a like counts as the current user's only
        // if its userid equals this string.
        String myUserId = "no";
        if (null != dataInitConfig) {
            myUserId = dataInitConfig.getUserId();
        }
        ArrayList<DynamicLikeData> ret = new ArrayList<DynamicLikeData>();
        String names = "";
        for (DynamicLikeData like : likes) {
            // compareToIgnoreCase returning 0 means the ids are equal apart from letter case.
            if (like.actionid.compareToIgnoreCase(id) == 0) {
                ret.add(like);
                if (like.userid.equals(myUserId)) {
                    // Only ever set to true here; a post already marked liked stays liked even
                    // when none of its likes belongs to the user.
                    textdata.setLike(true);
                }
                if (null != like.name) {
                    // Names are joined with a comma and a space, and likes without a name are
                    // skipped: likes named A, null and B give "A, B".
                    if (!names.isEmpty()) {
                        names += ", ";
                    }
                    names += like.name;
                }
            }
        }
        // Stored even when empty, so a post with no likes gets an empty name list.
        textdata.setLikeList(names);
        return ret;
    }

    public ArrayList<DynamicCommentData> findBlogComments(String id)
    {
        ArrayList<DynamicCommentData> ret = new ArrayList<DynamicCommentData>();
        for (DynamicCommentData comment : comments) {
            if (comment.actionid.compareToIgnoreCase(id) == 0) {
                ret.add(comment);
            }
        }
        return ret;
    }

    public ArrayList<DynamicImageDataItem> findImageItem(String id)
    {
        ArrayList<DynamicImageDataItem> ret = new ArrayList<DynamicImageDataItem>();
        for (DynamicImageDataItem img : images) {
            if (img.getActionid().compareToIgnoreCase(id) == 0) {
                ret.add(img);
            }
        }
        return ret;
    }
}
