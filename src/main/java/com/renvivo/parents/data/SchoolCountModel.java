/*
 * Serializable attendance totals: week, day and month values as doubles, an attend string, and
 * per-class arrive and noarrive strings in classList, which starts empty.
 */
package com.renvivo.parents.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 考勤统计
 * 
 */
public class SchoolCountModel implements Serializable {

	public double week;
	public double day;
	public double mon;
	public String attend;

	//考勤汇总班级列表
	public List<ClassCount> classList = new ArrayList<ClassCount>();

	public static class ClassCount implements Serializable {
		public String classid;
		public String classname;
		public String arrive;
		public String noarrive;
	}

}
