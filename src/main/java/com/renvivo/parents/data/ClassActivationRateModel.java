/*
 * Holds one class's activation-rate row, read from a JSON object into private fields behind
 * getters and setters.
 */
package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description： 班级激活率数据模型
 */
public class ClassActivationRateModel {

    private String class_name;
    private String flowers;
    private int id;
    private String teacher_name;


    public ClassActivationRateModel(JSONObject json) {
        try {
            // A missing id becomes -1 and missing strings become empty; if a value can't be read
            // as its type, the exception is logged and the failing field and those after it keep
            // their defaults (id 0, strings null).
            this.id = json.has("id") ? json.getInt("id") : -1;
            this.class_name = json.has("class_name") ? json.getString("class_name") : "";
            this.flowers = json.has("flowers") ? json.getString("flowers") : "";
            this.teacher_name = json.has("teacher_name") ? json.getString("teacher_name") : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}
