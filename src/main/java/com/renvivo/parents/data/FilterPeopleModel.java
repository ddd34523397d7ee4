package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * FilterPeopleModel (fields named after the keys of the server's json).
 */
public class FilterPeopleModel implements Serializable {
	public String id = "";
	public String name = "";
	public String select = "";
	public String suspensionTag = "";

	public FilterPeopleModel() {
	}

	public String getId() {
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

	public String getSuspensionTag() {
		return suspensionTag;
	}

}
