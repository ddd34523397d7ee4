/*
 * Backs one row in NewChildviewListViewAdapter, where viewType picks the layout: 0 header, 1
 * family counts, any other value the parent contact row.
 */
package com.renvivo.parents.data;

public class NewNomalNoticeParentModel {
	public boolean isSelectRead;
	public String familyName;//学生名字

	public String parentName;
	public String phoneNum;
	public String avatar;
	public String headCenterTitle;
	public String countUnread = "0";// 未读数目
	public String countRead = "0";
	public String countAll = "0";

	public int viewType = 0;
	public int readType =0;//已读或者是未读（1所有已读）
}
