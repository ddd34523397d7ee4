/*
 * Carries a page number and a class id together. The constructor sets both, and each can be
 * replaced through its setter. The page number is not range-checked, so zero or negative values
 * pass through unchanged.
 */
package com.renvivo.parents.event;

/**
 * 分页请求通知
 */
public class RequestFaceEnteredInfoEvent {
    private int currentPageNum;
    private String classId;

    public RequestFaceEnteredInfoEvent(int currentPageNum, String classId){
        this.currentPageNum = currentPageNum;
        this.classId = classId;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public void setCurrentPageNum(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
