package com.renvivo.parents.data;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomePageModel {
    public static boolean isShowClassActiveAnim = true;  //班级活跃度动画
    public static boolean isShowteacherAttendanceAnim = true;  //老师出勤率动画
    public static boolean isShowbabyAttendanceAnim = true;  //幼儿出勤率动画
    public static boolean isShowTeacherActivaAnim = true;      //教学活跃度动画
    public TeacherHomePageAttendanceModel teacherAttendanceModel;    //老师出勤率
    public TeacherHomePageAttendanceModel babyAttendanceModel;       //幼儿出勤率
    public TeacherActivationRate teacherActivationRate;                      //教学活跃度
    public List<TeacherContributionRankModel> teacherContributionRankModelList = new ArrayList<>();
    public List<TeacherContributionRankModel> babyContributionRankModelList = new ArrayList<>();
    public List<TeacherClassActiveRankRankModel> teacherClassActiveRankRankModels = new ArrayList<>();
    public int type = -1;

}
