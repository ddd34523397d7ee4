package com.renvivo.app.app.ad.gromore.custom.yt;

/**
 * 优推Id
 */
public class AdapterAdConstant {

    public static final String ATSDK_APP_ID = ""; // ATSDK appId
    public static final String ATSDK_APP_KEY = ""; // ATSDK appKey

    public static final String ATSDK_SPLASH_ID = ""; // 开屏 posId
    public static final String ATSDK_INTERSTITIAL_ID = ""; // 插屏 posId
    public static final String ATSDK_EXPRESS_ID = ""; // 模版信息流 posId
    public static final String ATSDK_NATIVE_ID = ""; // 自渲染信息流 posId
    public static final String ATSDK_REWARD_ID = ""; // 激励视频 posId
    public static final String ATSDK_BANNER_ID = ""; // banner posId
}
