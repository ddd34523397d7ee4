/*
 * Groups four public static string constants holding identifiers; nothing else lives here.
 */
package com.renvivo.parents.data;

public class YunBaoConfig {
    public static final String adAppId = "YOUR_AD_APP_ID";
    public static final String appId = "YOUR_APP_ID";
    public static final String cpId = "YOUR_CP_ID";
    public static final String channelId = "YOUR_CHANNEL_ID";
}
