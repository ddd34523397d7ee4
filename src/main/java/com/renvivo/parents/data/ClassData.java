/*
 * Holds one class the teacher leads. Three booleans carry local selection state that is not part
 * of the class data.
 */
package com.renvivo.parents.data;

import java.io.Serializable;

/**
 * 老师所带的一个班级 (登录返回的 classes 列表中的一项).
 */
public class ClassData implements Serializable {
	/**
	 * Unlike the other models, these text fields start as null, so callers must check them before
	 * use.
	 */
	public String id;
	public String name;
	public String gradeid;
	public String schoolid;
	public String teacherid;
	public String cameraid;
	public String createdate;
	public String descript;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTeacherid() {
		return teacherid;
	}

	public boolean dynamicIsSelect;

	public boolean isSelect;

	public boolean isTopSelect;
}
