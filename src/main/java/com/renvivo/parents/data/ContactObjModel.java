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

}
