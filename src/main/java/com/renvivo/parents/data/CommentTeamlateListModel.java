/*
 * Holds one comment template list entry (title, image address, id) read through JsonUtils;
 * parseData maps a JSON array to a list of them.
 */
package com.renvivo.parents.data;

import com.renvivo.parents.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentTeamlateListModel {

    public String title;
    public String imgurl;//评论模板图片地址
    public String id;


    public CommentTeamlateListModel(JSONObject json) {
        // A JSONException is logged and leaves the failing field and those after it null.
        try {
            title = JsonUtils.getString(json, "title");
            imgurl = JsonUtils.getString(json, "imgurl");
            id = JsonUtils.getString(json, "id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<CommentTeamlateListModel> parseData(JSONArray array) {
        // Any exception ends the loop, returning the entries built so far; a null array gives an
        // empty list.
        List<CommentTeamlateListModel> list = new ArrayList<>();
        try {
            JSONObject itemJson;
            CommentTeamlateListModel entity;
            for (int i = 0; i < array.length(); i++) {
                itemJson = array.getJSONObject(i);
                entity = new CommentTeamlateListModel(itemJson);
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
