package com.peldevo.scenemodule.constant;

import android.content.Context;
import android.content.Intent;

import com.peldevo.taskcenter.constant.ConstantTask;

/**
 * The gold-coin balance shown by the scene pages, the ad platforms the strategy allows, and the
 * scene of an H5 game page.
 */
public class AdConfigUtil {
    /** Platform ids of the video strategy, comma-separated, sent with the reward reports. */
    public static String adTypeParam = "";
    public static int myGoldAllNum = 0;
    public static int myGoldTodayNum = 0;
    /** One super-reward check per run; cleared once its dialog has shown. */
    public static boolean superAvalable = true;

    /** 1 for the quiz (Wenda) pages, 2 for the turntable (Zhuanpan) pages, 0 for others. */
    public static int initSceneType(String url) {
        if (url == null) {
            return 0;
        }
        if (url.contains("Wenda")) {
            return 1;
        }
        if (url.contains("Zhuanpan")) {
            return 2;
        }
        return 0;
    }

    /** Adds a reward to the balance and tells the coin views to refresh. */
    public static void updateCoinNum(Context context, float coinNum) {
        myGoldAllNum += (int) coinNum;
        myGoldTodayNum += (int) coinNum;
        if (context != null && ConstantTask.updateCoinView != null) {
            context.sendBroadcast(new Intent(ConstantTask.updateCoinView).setPackage(context.getPackageName()));
        }
    }
}
