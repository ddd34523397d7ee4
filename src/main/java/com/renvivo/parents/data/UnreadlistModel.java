package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未读消息
 */
public class UnreadlistModel {
    public int news = 0;
    public int notify = 0;
    public int homework = 0;
    public int activity = 0;
    public int action = 0;
    public int message = 0;
    public int review = 0;
    public int plan = 0;
    public int secretary = 0;
    public int community = 0;
    public int relevant=0;  // 与我相关
    public int falimy = 0;  // 亲友说
    public int new_notify = 0; //全校通知
    public int face = 0;

    public UnreadlistModel(int news, int notify, int homework
            , int activity, int action, int message, int review, int plan
            , int secretary, int community,int relevant,int falimy,int new_notify
    ,int face) {
        this.news = news;
        this.notify = notify;
        this.homework = homework;
        this.activity = activity;
        this.action = action;
        this.message = message;
        this.review = review;
        this.plan = plan;
        this.secretary = secretary;
        this.community = community;
        this.relevant=relevant;
        this.falimy=falimy;
        this.new_notify = new_notify;
        this.face = face;
    }

    public UnreadlistModel(JSONObject json) throws JSONException {

        if (json.has("news")) {
            news = Integer.valueOf(json.getString("news"));
        }

        if (json.has("notify")) {
            notify = Integer.valueOf(json.getString("notify"));
        }

        if (json.has("homework")) {
            homework = Integer.valueOf(json.getString("homework"));
        }

        if (json.has("activity")) {
            activity = Integer.valueOf(json.getString("activity"));
        }

        if (json.has("action")) {
            action = Integer.valueOf(json.getString("action"));
        }

        if (json.has("message")) {
            message = Integer.valueOf(json.getString("message"));
        }
        if (json.has("review")) {
            review = Integer.valueOf(json.getString("review"));
        }
        if (json.has("plan")) {
            plan = Integer.valueOf(json.getString("plan"));
        }
        if (json.has("secretary")) {
            secretary = Integer.valueOf(json.getString("secretary"));
        }

        if (json.has("community")) {
            community = Integer.valueOf(json.getString("community"));
        }

        if (json.has("relevant")) {
            relevant = Integer.valueOf(json.getString("relevant"));
        }

        if (json.has("falimy")) {
            falimy = Integer.valueOf(json.getString("falimy"));
        }

        if (json.has("new_notify")) {
            new_notify = Integer.valueOf(json.getString("new_notify"));
        }

        if (json.has("face")) {
            face = Integer.valueOf(json.getString("face"));
        }


    }

    /***
     * 获取老师应用消息红点数：news + homework + review
     */
    public int getTeacherReaDotCount(){

        int total = news + homework + review;
        return total;
    }

    /***
     * 获取家长未读消息数：news + homework + review + relevant + action
     */
    public int getParentReaDotCout(){
        int total = news + homework + review + relevant + action;
        return total;
    }
}
