/*
 * Holds the students of one class for one attendance day, filled through setters. The student list
 * starts empty rather than null, so getStudents can be iterated before setStudents is called.
 */
package com.renvivo.parents.data;

import java.util.List;
import java.util.ArrayList;

import java.io.Serializable;

/**
 * SiginStudentModel (fields named after the keys of the server's json).
 */
public class SiginStudentModel implements Serializable {
	public String attendday = "";
	public String classid = "";
	public List<StudentModel> students = new ArrayList<>();

	public SiginStudentModel() {
	}

	public String getAttendday() {
		return attendday;
	}

	public void setAttendday(String attendday) {
		this.attendday = attendday;
	}

	public String getClassid() {
		return classid;
	}

	public List<StudentModel> getStudents() {
		return students;
	}

	public void setStudents(List<StudentModel> students) {
		this.students = students;
	}

}
