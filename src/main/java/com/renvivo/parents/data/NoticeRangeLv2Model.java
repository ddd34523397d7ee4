/*
 * Holds one second-level entry of a notice's recipient range: an id, an int type, a list of
 * persons, flags for all parents and for teachers, and a child name. It is built empty and filled
 * through setters and its public fields.
 */
package com.renvivo.parents.data;


import java.io.Serializable;
import java.util.ArrayList;

/**
 * NoticeRangeLv2Model (fields named after the keys of the server's json).
 */
public class NoticeRangeLv2Model implements Serializable {
	public String id = "";
	/**
	 * Starts empty, and getPersons returns this same list, so callers fill it in place.
	 */
	public ArrayList<NewNoticeRangeModel.NewNoticePerson> persons = new ArrayList<>();
	public int type;
	public boolean selectAllParent;
	/**
	 * This flag is separate from isTeacher below, and the isTeacher() getter does not read it.
	 */
	public boolean teacher;
	public String childName = "";
	/**
	 * This field is what isTeacher() returns.
	 */
	public boolean isTeacher;

	public NoticeRangeLv2Model() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<NewNoticeRangeModel.NewNoticePerson> getPersons() {
		return persons;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isSelectAllParent() {
		return selectAllParent;
	}

	public void setSelectAllParent(boolean selectAllParent) {
		this.selectAllParent = selectAllParent;
	}

	public boolean isTeacher() {
		return isTeacher;
	}

	public void setChildName(String childName) {
		this.childName = childName;
	}

}
