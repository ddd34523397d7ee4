package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * ReportManageParentListData (fields named after the keys of the server's json).
 */
public class ReportManageParentListData extends RecyclerGroupData implements Serializable {
	public String activenum = "";
	public String classid = "";
	public String classname = "";
	public String unactivenum = "";

	public ReportManageParentListData() {
		// each class is an item row of the group adapter (types 0 and 1 are its titles)
		setItemType(2);
	}

	public String getActivenum() {
		return activenum;
	}

	public String getClassid() {
		return classid;
	}

	public String getClassname() {
		return classname;
	}

	public String getUnactivenum() {
		return unactivenum;
	}

}
