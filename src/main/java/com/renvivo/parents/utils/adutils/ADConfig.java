/*
 * Collects compile-time constant ids for three ad providers, each with an app key plus splash,
 * carousel and feed position ids. Being public static final String constants, they are inlined
 * into callers at compile time, so changing one requires recompiling every class that uses it.
 */
package com.renvivo.parents.utils.adutils;

public class ADConfig {
    //腾讯
    public static final String TX_PARENT_AD_KEY = "YOUR_TX_APP_ID";
    //开屏广告
    public static final String TX_OPENING_ADVERTISEMENT = "YOUR_TX_SPLASH_POS_ID";
    //轮播广告
    public static final String TX_CAROUSEL_AD_ID = "YOUR_TX_CAROUSEL_POS_ID";
    //信息流
    public static final String TX_INFORMATION_FLOW_ID = "YOUR_TX_FEED_POS_ID";

    //百度
    public static final String BAIDU_PARENT_AD_KEY = "YOUR_BAIDU_APP_ID";
    //开屏广告
    public static final String BAIDU_OPENING_ADVERTISEMENT = "YOUR_BAIDU_SPLASH_POS_ID";
    //轮播广告
    public static final String BAIDU_CAROUSEL_AD_ID = "YOUR_BAIDU_CAROUSEL_POS_ID";
    //信息流
    public static final String BAIDU_INFORMATION_FLOW_ID = "YOUR_BAIDU_FEED_POS_ID";

    //头条
    public static final String TOUTIAO_PARENT_AD_KEY = "YOUR_TOUTIAO_APP_ID";
    //开屏广告
    public static final String TOUTIAO_OPENING_ADVERTISEMENT = "YOUR_TOUTIAO_SPLASH_POS_ID";
    //轮播广告
    public static final String TOUTIAO_CAROUSEL_AD_ID = "YOUR_TOUTIAO_CAROUSEL_POS_ID";
    //信息流
    public static final String TOUTIAO_INFORMATION_FLOW_ID = "YOUR_TOUTIAO_FEED_POS_ID";
}
