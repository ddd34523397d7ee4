/*
 * Parses a JSON array of community comments into a list of models with public fields, through the
 * one static parseData method.
 */
package com.renvivo.parents.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityModel {

    public String commentid;
    public String content;
    public String date;
    public String postid;
    public String type;
    public String userhead;
    public String userid;
    public String username;
    public String isofficial;


    public static List<CommunityModel> parseData(String jsonStr) {

        // The list is created before parsing so invalid JSON still yields an empty, non-null
        // result.
        List<CommunityModel> dataList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonStr);
            CommunityModel model;
            for (int i = 0; i < array.length(); i++) {
                model = new CommunityModel();
                JSONObject json = array.getJSONObject(i);
                // These keys are required: getString throws when one is missing, the catch below
                // ends the loop, and the list keeps only the earlier items.
                String commentid = json.getString("commentid");
                String content = json.getString("content");
                String date = json.getString("date");
                String postid = json.getString("postid");
                String type = json.getString("type");
                String userhead = json.getString("userhead");
                String userid = json.getString("userid");
                String username = json.getString("username");
                // isofficial alone is optional and defaults to "0".
                String isofficial = json.has("isofficial") ? json.getString("isofficial") : "0";

                model.commentid = commentid;
                model.content = content;
                model.date = date;
                model.postid = postid;
                model.type = type;
                model.userhead = userhead;
                model.userid = userid;
                model.username = username;
                model.isofficial = isofficial;

                // Added only after every field is read, so a failing element never leaves a
                // half-filled model in the list.
                dataList.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }
}
