package com.renvivo.parents.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师端所有组
 */
public class TeacherGroupModel {

    public String groupname;
    public String groupid;
    //全校老师
    public SchoolTeacherGroupModel schoolTeacherGroupModel;
    //班级
    public List<TeacherGroupListModel> teacherGroupListModels=new ArrayList<>();

    public TeacherGroupModel() {

    }
}
