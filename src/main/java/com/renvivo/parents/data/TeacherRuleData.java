package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师端获取规则
 */
public class TeacherRuleData {

    private  String currentexperience;// 经验值
    private String currentflower;// 郁金香数目
    private  String currentranking;// 今天排名
    private  String experience;// 经验值
    private  String beginLevel;// 起始等级
    private String endLevel;// 结束等级
    private String percent;// 百分点
    private  String flower;// 郁金香数目

    public TeacherRuleData(JSONObject json) throws JSONException {
        currentexperience = json.has("currentexperience") ? json.getString("currentexperience") : "";
        currentflower = json.has("currentflower") ? json.getString("currentflower") : "";
        currentranking = json.has("currentranking") ? json.getString("currentranking") : "";

        if (json.has("experiences")) {
            JSONObject jsonExperiences = json.getJSONObject("experiences");
            experience =jsonExperiences.has("experience") ? jsonExperiences.getString("experience") : "";
            beginLevel = jsonExperiences.has("beginLevel") ? jsonExperiences.getString("beginLevel") : "";
            endLevel = jsonExperiences.has("endLevel") ? jsonExperiences.getString("endLevel") : "";
            percent = jsonExperiences.has("percent") ? jsonExperiences.getString("percent") : "";
        }
        flower = json.has("flower") ? json.getString("flower") : "";
    }

    public String getCurrentexperience() {
        return currentexperience;
    }

    public void setCurrentexperience(String currentexperience) {
        this.currentexperience = currentexperience;
    }

    public String getCurrentflower() {
        return currentflower;
    }

    public void setCurrentflower(String currentflower) {
        this.currentflower = currentflower;
    }

    public String getCurrentranking() {
        return currentranking;
    }

    public void setCurrentranking(String currentranking) {
        this.currentranking = currentranking;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getBeginLevel() {
        return beginLevel;
    }

    public void setBeginLevel(String beginLevel) {
        this.beginLevel = beginLevel;
    }

    public String getEndLevel() {
        return endLevel;
    }

    public void setEndLevel(String endLevel) {
        this.endLevel = endLevel;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getFlower() {
        return flower;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }
}
