/*
 * Holds the recent-search table and column names that AssistantHelp uses to build its CREATE TABLE
 * statement. Its static methods do no SQL of their own: each one passes straight through to the
 * DemoDBManager singleton, which does the reading and writing.
 */
package com.renvivo.parents.im.db;

import com.renvivo.parents.data.RecentlySearchModel;

import java.util.List;

/**
 * 最近搜索
 *
 */
public class RecentlySearchDao {
    /**
     * Renaming this or a column constant changes only tables created afterwards, because existing
     * databases keep their schema unless the version changes.
     */
    public static final String RECENTLYSEARCH_TABLE_NAME = "discoveryrecentlysearch";
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_SEARCHNAME = "searchname";//搜索名字
    public static final String COLUMN_NAME_TIME = "time";//插入时间
    public static final String COLUMN_NAME_STUDENTID = "studentid";//学生id

    /**
     * 存入一条搜索数据
     *
     * @param recentlysearch
     */
    public static void insertRecentlySearchData(RecentlySearchModel recentlysearch, long time, String studentid) {
        // The caller supplies the timestamp and the student id, so the same search text can be
        // stored once per student.
        DemoDBManager.getInstance().saveRecentlySearchData(recentlysearch, time, studentid);
    }

    /**
     * 获取最近搜索列表
     */
    public static List<RecentlySearchModel> queryRecentlySearchList(String studentid) {
        // Filters by student id, so each student sees only their own history.
        return DemoDBManager.getInstance().getAllRecentlySearchList(studentid);
    }

    /**
     * 删除一条数据
     *
     * @param recentlySearchmodel
     */
    public static void deleteRecentlySearchModel(RecentlySearchModel recentlySearchmodel) {
        // Removes the single row that matches the given model, as DemoDBManager defines the match.
        DemoDBManager.getInstance().deleteRecentlySearch(recentlySearchmodel);
    }

    /**
     * 全删除
     */
    public static void deleteAllRecentlySearchModel(){
        // Takes no student id, so it is left to DemoDBManager whether every student's history is
        // cleared.
        DemoDBManager.getInstance().deleteAllRecentlySearch();
    }
}
