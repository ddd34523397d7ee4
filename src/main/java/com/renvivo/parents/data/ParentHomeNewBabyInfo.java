/*
 * Builds the home-page info for one child from the first element of a JSON array text: class
 * details, flower count, school dates, level and sex. parserModel is the only parser, and it
 * always returns an object, never null. The getters and setters just expose the fields, all of
 * which are kept as strings. The class implements Serializable, so an instance can be serialized
 * as a whole.
 */
package com.renvivo.parents.data;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 首页宝贝入园小红花信息
 */
public class ParentHomeNewBabyInfo implements Serializable{

    private String avatar_url;//宝贝头像
    private String class_id;//班级id
    private String class_name;//班级名称
    /**
     * Defaults to "0" when absent or null, unlike most fields here, which default to an empty
     * string.
     */
    private String student_flower;//小红花
    private String flower_rule_url;//规则页面链接
    private String in_school_date;//入园日期
    private String student_id;//宝贝id
    private String student_name;//宝贝姓名
    private String student_level;//宝贝等级
    /**
     * Defaults to "1" when absent or null.
     */
    private String sex;//宝贝性别
    private String at_school_days;//在园天数
    private String diff_day;//距离入园天数


    /**
     * Only element 0 of the array is read, and any further elements are ignored. An empty array
     * returns the object with every field still null, not with the defaults, so callers must
     * handle both null and the defaults.
     */
    public static ParentHomeNewBabyInfo parserModel(String data){
        ParentHomeNewBabyInfo info = new ParentHomeNewBabyInfo();
        try {
            // Text that is not a JSON array throws here and is caught below, again giving an
            // object whose fields are all null.
            JSONArray array = new JSONArray(data);
            if(array.length() == 0)return info;
            // getJSONObject throws if element 0 is not an object, with the same all-null result.
            JSONObject object = array.getJSONObject(0);
            info.avatar_url = object.has("avatar_url") && !object.isNull("avatar_url") ? object.getString("avatar_url") : "";
            info.class_id = object.has("class_id") && !object.isNull("class_id") ? object.getString("class_id") : "";
            info.class_name = object.has("class_name") && !object.isNull("class_name") ? object.getString("class_name") : "";
            // getString also accepts numbers, so a numeric flower count such as 12 becomes "12".
            info.student_flower = object.has("student_flower") && !object.isNull("student_flower") ? object.getString("student_flower") : "0";
            info.flower_rule_url = object.has("flower_rule_url") && !object.isNull("flower_rule_url") ? object.getString("flower_rule_url") : "";
            info.in_school_date = object.has("in_school_date") && !object.isNull("in_school_date") ? object.getString("in_school_date") : "";
            info.student_id = object.has("student_id") && !object.isNull("student_id") ? object.getString("student_id") : "";
            info.student_name = object.has("student_name") && !object.isNull("student_name") ? object.getString("student_name") : "";
            info.student_level = object.has("student_level") && !object.isNull("student_level") ? object.getString("student_level") : "";
            info.sex = object.has("sex") && !object.isNull("sex") ? object.getString("sex") : "1";
            info.at_school_days = object.has("at_school_days") && !object.isNull("at_school_days") ? object.getString("at_school_days") : "";
            info.diff_day = object.has("diff_day") && !object.isNull("diff_day") ? object.getString("diff_day") : "";
        } catch (JSONException e) {
            // A parse failure is only logged, and the caller still gets an object.
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The accessors return fields as stored, so a value is null when the array was empty or could
     * not be read.
     */
    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getStudent_flower() {
        return student_flower;
    }

    public void setStudent_flower(String student_flower) {
        this.student_flower = student_flower;
    }

    public String getFlower_rule_url() {
        return flower_rule_url;
    }

    public void setFlower_rule_url(String flower_rule_url) {
        this.flower_rule_url = flower_rule_url;
    }

    public String getIn_school_date() {
        return in_school_date;
    }

    public void setIn_school_date(String in_school_date) {
        this.in_school_date = in_school_date;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_level() {
        return student_level;
    }

    public void setStudent_level(String student_level) {
        this.student_level = student_level;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAt_school_days() {
        return at_school_days;
    }

    public void setAt_school_days(String at_school_days) {
        this.at_school_days = at_school_days;
    }

    public String getDiff_day() {
        return diff_day;
    }

    public void setDiff_day(String diff_day) {
        this.diff_day = diff_day;
    }
}
