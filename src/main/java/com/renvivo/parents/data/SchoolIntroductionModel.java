/*
 * Holds a school's introduction, made of its text content, an id, a list of strings and the school
 * id. Every field starts as an empty value and is filled through setters, and the class is
 * Serializable so it can be passed whole.
 */
package com.renvivo.parents.data;

import java.util.List;
import java.util.ArrayList;

import java.io.Serializable;

/**
 * SchoolIntroductionModel (fields named after the keys of the server's json).
 */
public class SchoolIntroductionModel implements Serializable {
	public String content = "";
	public String id = "";
	public List<String> list = new ArrayList<>();
	public String schoolid = "";

	public SchoolIntroductionModel() {
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	public void setSchoolid(String schoolid) {
		this.schoolid = schoolid;
	}

}
