// Stand-in for the NetEase IM UIKit: switches of the kit.
package com.netease.yunxin.kit.chatkit;

public class IMKitConfigCenter {
    private static boolean enableTeam = true;

    public static boolean getEnableTeam() { return enableTeam; }

    public static void setEnableTeam(boolean enable) { enableTeam = enable; }
}
