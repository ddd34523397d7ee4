package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherContributionRankModel {

    public String avatar;
    public String name;
    public String activeValue;

    public TeacherContributionRankModel(boolean isBaby,JSONObject jsonObject){
        if(isBaby){
            try {
                avatar = jsonObject.has("avatar_url") ? jsonObject.getString("avatar_url"):"";
                name = jsonObject.has("student_name") ? jsonObject.getString("student_name"):"";
                activeValue = jsonObject.has("flowers") ? jsonObject.getString("flowers"):"";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                avatar = jsonObject.has("avatar_url") ? jsonObject.getString("avatar_url"):"";
                name = jsonObject.has("teacher_name") ? jsonObject.getString("teacher_name"):"";
                activeValue = jsonObject.has("exps") ? jsonObject.getString("exps"):"";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
