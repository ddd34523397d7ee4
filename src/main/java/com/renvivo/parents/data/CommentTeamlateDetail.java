/*
 * Holds one comment template item built from a JSON object through JsonUtils; parseData maps a
 * JSON array to a list of these.
 */
package com.renvivo.parents.data;

import com.renvivo.parents.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentTeamlateDetail {

    public String imgurl;//评论模板图片地址
    public String id;
    public String content;
    public String child_title;      //评语所属类型
    public String can_del;

    public CommentTeamlateDetail() {
    }

    public CommentTeamlateDetail(JSONObject json) {
        // A JSONException from any read is logged, leaving that field and later ones unset.
        try {
            child_title = JsonUtils.getString(json, "child_title");
            imgurl = JsonUtils.getString(json, "imgurl");
            id = JsonUtils.getString(json, "id");
            content = JsonUtils.getString(json, "content");
            // can_del is the only field given an explicit default, "0".
            can_del = JsonUtils.getString(json, "can_del", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<CommentTeamlateDetail> parseData(JSONArray array) {
        // Any exception, such as a non-object element or a null array, is logged and ends the
        // loop, so the list keeps the items built before it.
        List<CommentTeamlateDetail> list = new ArrayList<>();
        try {
            JSONObject itemJson;
            CommentTeamlateDetail entity;
            for (int i = 0; i < array.length(); i++) {
                itemJson = array.getJSONObject(i);
                entity = new CommentTeamlateDetail(itemJson);
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
