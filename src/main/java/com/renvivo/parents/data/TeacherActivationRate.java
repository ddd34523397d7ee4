package com.renvivo.parents.data;

public class TeacherActivationRate {
    public float activationNum;  //积极次数
    public float dailyLifeNum;      // 日常生活次数
    public float notInstalledNum;    //未安装应用次数
}
