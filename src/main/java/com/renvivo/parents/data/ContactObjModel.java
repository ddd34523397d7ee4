/*
 * Holds one contact: a student paired with one parent, their class, and the phone number. Every
 * text field starts as an empty string and is set through its setter or directly through the
 * public field.
 */
package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * ContactObjModel (fields named after the keys of the server's json).
 */
public class ContactObjModel implements Serializable {
	public String classname = "";
	public String initial = "";
	public String parentname = "";
	public String studentavatarurl = "";
	public String studentname = "";
	public String tel = "";

	public ContactObjModel() {
	}

	public String getClassname() {
		return classname;
	}

	public String getInitial() {
		return initial;
	}

	public String getParentname() {
		return parentname;
	}

	public String getStudentavatarurl() {
		return studentavatarurl;
	}

	public String getStudentname() {
		return studentname;
	}

	public String getTel() {
		return tel;
	}


	/**
	 * classid, parentavatarurl, parentid and studentid have setters but no getters, so they are
	 * read through the public fields.
	 */
	public String classid = "";

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public String parentavatarurl = "";

	public void setParentavatarurl(String parentavatarurl) {
		this.parentavatarurl = parentavatarurl;
	}

	public String parentid = "";

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public void setParentname(String parentname) {
		this.parentname = parentname;
	}

	public void setStudentavatarurl(String studentavatarurl) {
		this.studentavatarurl = studentavatarurl;
	}

	public String studentid = "";

	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}

	public void setStudentname(String studentname) {
		this.studentname = studentname;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
