package com.renvivo.parents.data;

import java.io.Serializable;

/**
 * A class of the school with its teacher and student counts (the contacts class picker).
 */
public class ClassBean implements Serializable {
	public String id = "";
	public String name = "";
	public String gradename = "";
	public String studentcount = "0";
	public String teachercount = "0";
	/** The whole school's row, listed before its classes. */
	public boolean isSchool;
}
