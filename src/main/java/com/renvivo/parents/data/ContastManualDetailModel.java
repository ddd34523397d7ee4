/*
 * Holds a teacher's comment and its images, score entries, sender and recipient names, a parent's
 * message and a start and end date, which parseContastManualData fills.
 */
package com.renvivo.parents.data;

import java.util.ArrayList;
import java.util.List;

public class ContastManualDetailModel {
    public List<String> commentImg = new ArrayList<>(); //老师评语图片
    public List<HomeContactBehaveModel> studentPerformanceScoreModels = new ArrayList<>(); //成绩信息
    public String teacherComment; //老师评语
    public String userNick; //收件人
    public String teacherName; //发件人
    public String teacherID;
    public String parentWords; //家长寄语
    public String startTime;//开始时间
    public String endTime;//结束时间

    /**
     * Fills the fields with fixed literal values instead of reading any input, and returns this
     * same instance so the call can be chained. commentImg becomes a new list holding one URL
     * string eight times, while studentPerformanceScoreModels is left as it was.
     */
    public ContastManualDetailModel parseContastManualData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            list.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=2294553085,1831630618&fm=27&gp=0.jpg");
        }
        commentImg = list;
        teacherComment = "豆豆；你是一个聪明机灵的小男孩，有着机灵的小\n" +
                "脑瓜。课时，你思维敏捷、发言积极，那独特的见\n" +
                "解令人的印象。你还是个爱集体，气”，那将更...\n" +
                "你还是个爱集体，气”，那将更...你还是个爱集体\n" +
                "，气”，那将更...";
        userNick = "张三";
        teacherName = "李四老师";
        teacherID = "123";
        parentWords = "谢谢老师对我们家小朋友的照顾谢谢老师对我们家小朋友的照顾谢谢老师对我们家小朋友的照顾谢谢老师对我们家小朋友的照顾谢谢老师对我们家小朋友的照顾谢谢老师对我们家小朋友的照顾谢谢老师对我们家小朋友的照顾";
        startTime = "2018-12-01";
        endTime = "2019-12-01";
        return this;
    }
}
