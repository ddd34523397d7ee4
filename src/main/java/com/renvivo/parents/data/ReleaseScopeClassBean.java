/*
 * Plain holder for one class in a notice's recipient range. Counts and ids are strings, and
 * isCheck is a flag that starts false.
 */
package com.renvivo.parents.data;

/**
 * 发布通知的接收班级范围的班级对像
 */

public class ReleaseScopeClassBean {
    public String gradename;
    public String teachercount;
    public String id;
    public String uuid;
    public String studentcount;
    public String thumburl;
    public String name;
    public boolean isCheck;
}
