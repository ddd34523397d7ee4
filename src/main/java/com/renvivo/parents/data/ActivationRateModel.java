/*
 * One row of a class activation ranking, built from a JSON object.
 */
package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  激活率排行信息
 */

public class ActivationRateModel{

    public int ranking;
    public String active_num;
    public String class_name;
    public String class_num;
    public ActivationRateModel(JSONObject jo){
        try {
            // Missing keys give -1 for ranking and "" for text; if a read throws, it is printed
            // and the fields after it stay null.
            ranking = jo.has("ranking")?jo.getInt("ranking"):-1;
            active_num = jo.has("active_num")?jo.getString("active_num"):"";
            class_name = jo.has("class_name")?jo.getString("class_name"):"";
            class_num = jo.has("class_num")?jo.getString("class_num"):"";
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
