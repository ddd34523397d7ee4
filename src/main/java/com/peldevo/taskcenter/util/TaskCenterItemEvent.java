/*
 * Holds static state about the current pull-new and pull-alive tasks, shared across task-center
 * code, with checks on that state and a lookup of an app's usage time.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;

import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.StringUtilMy;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterItemEvent {

    public static int laxinItemId = 0;
    public static String laxinPkgInstalled = "";
    public static boolean laxinClicked = false;

    public static String pullAlivePkg = "";

    public static String logidStep2 = "";
    public static int pullAliveItemId = 0;

    public static boolean hasReportAlive = false;//当前任务是否已经上报完成
    public static boolean hasReportLaxin = false;//当前任务是否已经上报完成

    public static List<String> pulledPkg = new ArrayList<>();

    /**
     * 检测拉新列表
     */
    public static boolean laxinInList(){
        // True only when a pull-new item id above zero is set and the item was clicked. An id of
        // 0, the starting value, counts as none.
        if(laxinItemId > 0 && TaskCenterItemEvent.laxinClicked){
            return true;
        }else{
            return false;
        }

    }

    /**
     * 检测拉活列表
     */
    public static boolean aliveInList(){
        if(pullAliveItemId > 0){
            return true;
        }else{
            return false;
        }
    }

    public static int getTimeUsed(Context context, String pkgName){

        // Returns 0 without calling AppUtil when the package name fails stringAvalable; otherwise
        // it returns whatever AppUtil.getTimePkgUsed reports.
        int userTime = 0;

        if(StringUtilMy.stringAvalable(pkgName)){
            userTime = AppUtil.getTimePkgUsed(context, pkgName);
        }
        return userTime;
    }
}
