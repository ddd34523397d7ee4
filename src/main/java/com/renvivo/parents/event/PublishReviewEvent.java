/*
 * Bundles three id strings, class, time and student, passed to the constructor in that order. All
 * share one type, so swapped arguments still compile.
 */
package com.renvivo.parents.event;

public class PublishReviewEvent {
    /**
     * Package-private, so classes in this package can access these without the getters.
     */
    String classId;
    String timeId;
    String studentId;

    public PublishReviewEvent(String classId, String timeId, String studentId) {
        this.classId = classId;
        this.timeId = timeId;
        this.studentId = studentId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
