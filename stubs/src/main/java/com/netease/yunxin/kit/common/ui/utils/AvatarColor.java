// Stand-in for the NetEase IM UIKit: a fixed colour per account for avatars without a picture.
package com.netease.yunxin.kit.common.ui.utils;

public class AvatarColor {
    private static final int[] COLORS = {0xFF60CFA7, 0xFF53C3F3, 0xFF537FF4, 0xFF854FE2, 0xFFBE65D9, 0xFFE9749D, 0xFFF9B751};

    public static int avatarColor(String account) {
        if (account == null) return COLORS[0];
        return COLORS[Math.abs(account.hashCode() % COLORS.length)];
    }
}
