/*
 * Serializable wrapper around a list of ClassBean.
 */
package com.renvivo.parents.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchoolClassesModel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 班级列表
	private List<ClassBean> mSchoolClassesList;

	public SchoolClassesModel() {
		// Starts with an empty list, so the getter does not return null unless
		// setmSchoolClassesList is given null.
		mSchoolClassesList = new ArrayList<ClassBean>();
	}

	public List<ClassBean> getmSchoolClassesList() {
		return mSchoolClassesList;
	}

	public void setmSchoolClassesList(List<ClassBean> mSchoolClassesList) {
		this.mSchoolClassesList = mSchoolClassesList;
	}

}
