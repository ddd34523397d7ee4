/*
 * Static helpers shared by the network adapters: SDK initialization with a given app ID, plus the
 * SDK version and the network name that they report to mediation.
 */
package com.renvivo.app.app.ad.topon.custom.yt;

import android.content.Context;
import android.util.Log;

import com.alliance.ssp.ad.api.SAAllianceAdInitParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;

/**
 * 优推ADN工具类
 */
public class YtCommon {

    /**
     * 优推ADN初始化
     *
     * @param context adapter的上下文
     * @param appid   优推的appid
     */
    public static void initYouTuiADN(Context context, String appid) {
        SAAllianceAdInitParams params = new SAAllianceAdInitParams.Builder().setDebug(false).build();
        Log.i("YtCustomerInit", "----优推初始化，appid = " + appid + "----");
        // Initialization is asynchronous and its callback only logs, so the adapters go on to load
        // ads without waiting for it.
        SAAllianceAdSdk.init(appid, context, params, (result, error) -> {
            Log.i("YtCustomerInit", "----优推初始化，result = " + result + ", error = " + error);
        });
    }

    /**
     * 获取优推SDK版本号
     */
    public static String getYouTuiSdkVersion() {
        return SAAllianceAdSdk.getYouTuiADNSDKVersion();
    }

    /**
     * 获取优推相关名称
     */
    public static String getYouTuiName() {
        return "YouTui";
    }
}
