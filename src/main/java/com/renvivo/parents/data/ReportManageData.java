/*
 * Holds login and participation counts for students and teachers. Each count is kept as a string
 * with a plain getter and setter, and nothing is parsed or validated. Every field stays null until
 * its setter is called. Because the values are strings, callers must convert them before doing any
 * arithmetic or numeric comparison. A string such as "12" would otherwise sort before "9".
 */
package com.renvivo.parents.data;

public class ReportManageData {
    private String teacheallnum;
    private String babyactivenum;  //参与点赞
    private String babyallnum;    //所有学生数据
    private String babyloginnum;    // 参与登录
    private String teacherloginnum;   // 登录教师账号
    private String teacheractivenum;  // 参与点赞老师数量

    public String getBabyloginnum() {
        return babyloginnum;
    }

    public void setBabyloginnum(String babyloginnum) {
        this.babyloginnum = babyloginnum;
    }

    public String getBabyactivenum() {
        return babyactivenum;
    }

    public void setBabyactivenum(String babyactivenum) {
        this.babyactivenum = babyactivenum;
    }

    public String getBabyallnum() {
        return babyallnum;
    }

    public void setBabyallnum(String babyallnum) {
        this.babyallnum = babyallnum;
    }

    public String getTeacherloginnum() {
        return teacherloginnum;
    }

    public void setTeacherloginnum(String teacherloginnum) {
        this.teacherloginnum = teacherloginnum;
    }

    public String getTeacheractivenum() {
        return teacheractivenum;
    }

    public void setTeacheractivenum(String teacheractivenum) {
        this.teacheractivenum = teacheractivenum;
    }

    public String getTeacheallnum() {
        return teacheallnum;
    }

    public void setTeacheallnum(String teacheallnum) {
        this.teacheallnum = teacheallnum;
    }
}
