package com.renvivo.parents.data;

/**
 * 教师分组信息
 */
public class SchoolTeacherGroupModel{

	//组ID
	public String groupid;
	//组名称
	public String groupname;

}
