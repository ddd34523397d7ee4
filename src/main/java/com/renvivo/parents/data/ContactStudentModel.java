/*
 * Holds one student of the contacts with their class and the list of their parents. Text fields
 * start empty, and parents starts as an empty list.
 */
package com.renvivo.parents.data;

import java.util.List;
import java.util.ArrayList;

import java.io.Serializable;

/**
 * ContactStudentModel (fields named after the keys of the server's json).
 */
public class ContactStudentModel implements Serializable {
	public String classid = "";
	public String classname = "";
	public String initial = "";
	/**
	 * Starts as an empty list, so getParents returns a list rather than null until setParents is
	 * given null.
	 */
	public List<ContactParentModel> parents = new ArrayList<>();
	public String studentavatarurl = "";
	public String studentid = "";
	public String studentname = "";

	public ContactStudentModel() {
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public List<ContactParentModel> getParents() {
		return parents;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes to the caller's list show here
	 * too.
	 */
	public void setParents(List<ContactParentModel> parents) {
		this.parents = parents;
	}

	public String getStudentavatarurl() {
		return studentavatarurl;
	}

	public void setStudentavatarurl(String studentavatarurl) {
		this.studentavatarurl = studentavatarurl;
	}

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

}
