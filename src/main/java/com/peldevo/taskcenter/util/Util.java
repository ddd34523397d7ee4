/*
 * Small task-center helpers: a check that an action-104 task's backing class can be loaded, two
 * factories for placeholder game entries, and a mapping from day number to weekday name.
 */
package com.peldevo.taskcenter.util;

import com.peldevo.taskcenter.model.TaskCenterBean;

public class Util {

    /**
     * 检测闪护任务对应的类是否存在
     * @param taskDailyBean
     * @return
     */
    public static boolean isShanhuTaskExsit(TaskCenterBean.TaskDataBean.TaskDailyBean taskDailyBean){

        // Returns false for null input or for any action other than 104. For 104 it is true only
        // when Class.forName finds the class, because a missing class throws
        // ClassNotFoundException, which the catch turns into false.
        boolean isExsit = false;
        try{
            if(taskDailyBean != null){
                if(taskDailyBean.getAction() == 104){
                    Class cls = Class.forName("com.peldevo.shanhu.util.DialogTmsdkAd");
                    if(cls != null){
                        isExsit = true;
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return isExsit;
    }

    public static TaskCenterBean.TaskDataBean.GamesBean initChatInfo(){
        // Only the item id is set (48 here, 10001 in initAdInfo); every other field keeps the
        // bean's defaults.
        TaskCenterBean.TaskDataBean.GamesBean gamesBean = new TaskCenterBean.TaskDataBean.GamesBean();
        gamesBean.setItemid(48);
        return gamesBean;
    }

    public static TaskCenterBean.TaskDataBean.GamesBean initAdInfo(){
        TaskCenterBean.TaskDataBean.GamesBean gamesBean = new TaskCenterBean.TaskDataBean.GamesBean();
        gamesBean.setItemid(10001);
        return gamesBean;
    }

    public static String getWeekIndex(int dayIndex){
        // Maps 1 to 7 onto Monday through Sunday, so 3 gives 星期三. Any other value, such as 0 or 8,
        // falls through every branch and returns the Monday default.
        String weekIndex = "星期一";
        if(dayIndex == 1){
            weekIndex = "星期一";
        }else if(dayIndex == 2){
            weekIndex = "星期二";
        }else if(dayIndex == 3){
            weekIndex = "星期三";
        }else if(dayIndex == 4){
            weekIndex = "星期四";
        }else if(dayIndex == 5){
            weekIndex = "星期五";
        }else if(dayIndex == 6){
            weekIndex = "星期六";
        }else if(dayIndex == 7){
            weekIndex = "星期日";
        }
        return weekIndex;
    }
}
