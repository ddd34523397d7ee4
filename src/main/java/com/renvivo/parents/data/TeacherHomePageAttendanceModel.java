package com.renvivo.parents.data;

public class TeacherHomePageAttendanceModel {

    public String name="";  //月出勤率(全校老师)/周出勤率(全校幼儿)
    public float attendance;            //出勤率
    public float unattendance;        //未出勤率
}
