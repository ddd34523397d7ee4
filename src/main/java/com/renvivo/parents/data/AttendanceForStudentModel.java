/*
 * Attendance record for one student. The base constructor parses the shared time fields first,
 * then this class adds the student's id and name and the disinfection flag. The second constructor
 * also stamps the record with a day supplied by the caller, since neither this class nor the base
 * reads attendday from the JSON.
 */
package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 孩子考勤数据
 */

public class AttendanceForStudentModel extends AttendanceModel {
    


    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }


    public String studentid;
    public String studentname;

    public AttendanceForStudentModel(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        this.studentid = jsonObject.has("studentid") ? jsonObject.getString("studentid") : "";
        this.studentname = jsonObject.has("studentname") ?jsonObject.getString("studentname") : "";
        int disinfect = jsonObject.has("is_disinfect") ? jsonObject.getInt("is_disinfect") : 0;
        // Only the value 1 sets the flag; 0, any other number or a missing key leaves it false.
        this.isDisinfect = disinfect == 1;
    }

    /**
     * 返回某一天的考勤记录
     *
     * @throws JSONException
     */
    public AttendanceForStudentModel(JSONObject jsonObject, String day) throws JSONException {
        super(jsonObject);
        this.studentid = jsonObject.has("studentid") ? jsonObject.getString("studentid") : "";
        this.studentname = jsonObject.has("studentname") ?jsonObject.getString("studentname") : "";
        int disinfect = jsonObject.has("is_disinfect") ? jsonObject.getInt("is_disinfect") : 0;
        this.isDisinfect = disinfect == 1;
        // attendday comes from the caller's day argument, not from the JSON, and this is the only
        // difference from the one-argument constructor.
        this.attendday = day;
    }

}
