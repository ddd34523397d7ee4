/*
 * Attendance record for one teacher. After the base constructor parses the time fields, it adds
 * id, name, weekday, attendday and the disinfection flag. Each of these falls back to an empty
 * string or false when its key is absent.
 */
package com.renvivo.parents.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 老师考勤数据
 */

public class AttendanceForTeacherModel extends AttendanceModel {


    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }


    public String teacherid;
    public String teachername;
    public String weekday;

    public AttendanceForTeacherModel(JSONObject jsonObject) throws JSONException {
        super(jsonObject);

        this.teacherid = jsonObject.has("teacherid") ? jsonObject.getString("teacherid") : "";
        this.teachername = jsonObject.has("teachername") ? jsonObject.getString("teachername") : "";
        this.weekday = jsonObject.has("weekday") ? jsonObject.getString("weekday") : "";
        // Unlike the student record, attendday is read from the JSON itself rather than passed in
        // by the caller.
        this.attendday = jsonObject.has("attendday") ? jsonObject.getString("attendday") : "";
        int disinfect = jsonObject.has("is_disinfect") ? jsonObject.getInt("is_disinfect") : 0;
        // Only is_disinfect equal to 1 sets the flag; any other value leaves it false.
        this.isDisinfect = disinfect == 1;

    }

}
