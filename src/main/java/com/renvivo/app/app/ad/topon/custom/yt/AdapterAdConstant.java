/*
 * Groups the ad network's app ID, app key and one placement ID per ad format (banner,
 * interstitial, splash, reward, native, express) as compile-time string constants.
 */
package com.renvivo.app.app.ad.topon.custom.yt;

/**
 * 优推ADN配置 (此文件需要开发者自己创建，传入对应的ID值信息)
 */
public class AdapterAdConstant {
    public static final String ATSDK_APP_ID = "";
    public static final String ATSDK_APP_KEY = "";
    public static final String ATSDK_BANNER_ID = "";
    public static final String ATSDK_INTERSTITIAL_ID = "";
    public static final String ATSDK_SPLASH_ID = "";
    public static final String ATSDK_REWARD_ID = "";
    public static final String ATSDK_NATIVE_ID = "";
    public static final String ATSDK_EXPRESS_ID = "";
}
