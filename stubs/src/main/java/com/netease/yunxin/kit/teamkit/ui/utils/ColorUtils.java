// Stand-in for the NetEase IM UIKit: avatar colour of an account or team.
package com.netease.yunxin.kit.teamkit.ui.utils;

import com.netease.yunxin.kit.common.ui.utils.AvatarColor;

public class ColorUtils {
    public static int avatarColor(String id) {
        return AvatarColor.avatarColor(id);
    }
}
