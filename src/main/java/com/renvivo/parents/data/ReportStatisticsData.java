/*
 * Holds five summary counts (dynamics, notices, news, homework and interactions), each as a string
 * with a plain getter and setter. Nothing is parsed or checked here. Fields stay null until they
 * are set, and any arithmetic needs a conversion to numbers first.
 */
package com.renvivo.parents.data;

/**
 * 父母通统计 //查询宝宝个人生成总结 兴趣圈的统计/班级总结统计
 */
public class ReportStatisticsData{
    private String dynamicnum;  //动态数量
    private String notifynum;    // 通知数量
    private String newsnum;   // 新闻数量
    private String homeworknnum;  // 作业数量
    private String commentnum;  //互动数量

    public String getDynamicnum() {
        return dynamicnum;
    }

    public void setDynamicnum(String dynamicnum) {
        this.dynamicnum = dynamicnum;
    }

    public String getNotifynum() {
        return notifynum;
    }

    public void setNotifynum(String notifynum) {
        this.notifynum = notifynum;
    }

    public String getNewsnum() {
        return newsnum;
    }

    public void setNewsnum(String newsnum) {
        this.newsnum = newsnum;
    }

    public String getHomeworknnum() {
        return homeworknnum;
    }

    public void setHomeworknnum(String homeworknnum) {
        this.homeworknnum = homeworknnum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }
}
