/*
 * Holds one student's temperature records: the student id, student name and school id, plus a list
 * of Temp entries. Each Temp keeps one measurement's id, day, time, weekday and temperature as
 * strings, and both classes are Serializable so the whole record can be passed in one piece.
 */
package com.renvivo.parents.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个学生的体温记录: 每次测量 (Temp) 的日期, 时间, 星期与体温.
 */
public class ThermometerModel implements Serializable {
	private String studentid;
	private String studentname;
	private String schoolid;
	public ArrayList<Temp> temps = new ArrayList<>();

	public String getStudentid() { return studentid; }
	public void setStudentid(String studentid) { this.studentid = studentid; }
	public String getStudentname() { return studentname; }
	public void setStudentname(String studentname) { this.studentname = studentname; }
	public String getSchoolid() { return schoolid; }
	public void setSchoolid(String schoolid) { this.schoolid = schoolid; }

	public static class Temp implements Serializable {
		public String id;
		public String attendday;
		public String attendtime;
		public String weekday;
		public String temperature;
	}
}
