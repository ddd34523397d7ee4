package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherClassActiveRankRankModel {
    public String flowers;
    public String class_name;
    public TeacherClassActiveRankRankModel(JSONObject jsonObject){
        try {
            flowers = jsonObject.has("flowers") ? jsonObject.getString("flowers"):"";
            class_name = jsonObject.has("class_name") ? jsonObject.getString("class_name"):"";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
