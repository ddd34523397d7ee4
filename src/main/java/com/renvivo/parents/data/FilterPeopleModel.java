package com.renvivo.parents.data;


import com.renvivo.parents.utils.countrylib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * FilterPeopleModel (fields named after the keys of the server's json); the teacher list indexes it by name.
 * A person comes selected ("1"), as the filter page's "all teachers" starts and its reset leaves it.
 */
public class FilterPeopleModel extends BaseIndexPinyinBean implements Serializable {
	public int id;
	public String name = "";
	public int roleId;
	public String select = "1";

	public FilterPeopleModel() {
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	@Override
	public String getTarget() {
		return name;
	}
}
