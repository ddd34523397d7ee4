/*
 * Keeps the current line ID and line group ID in static fields that every caller shares. The line
 * ID lives only in memory and falls back to LINE_GROUP_ID_OUTSIDE (1) while unset. The group ID is
 * read once from SPUtils storage, defaulting to 1, and then cached. Setting the group ID updates
 * both the field and the stored value.
 */
package com.ez.baselib.utils;

import android.content.Context;

/**
 * 线路配置
 */
public class NetLineConfigUtils {

    public static final int LINE_GROUP_ID_OUTSIDE = 1;  // 外网

    public static final int LINE_GROUP_ID_INSIDE = 2;  // 内网

    private static String KEY_NET_LINE_GROUP_DEFAULT = "KEY_NET_LINE_GROUP_DEFAULT"; // 获取缓存 组ID

    /**
     * -1 means not loaded yet: any negative value makes getNetGroupLineId read from storage.
     */
    private static int curLineGroupId = -1;   // 线路组ID

    private static int curLineId = -1;   // 线路ID

    /**
     * 获取线路ID
     */
    public static int getNetLineId(Context context) {
        synchronized (NetLineConfigUtils.class) {
            // Any negative value, including the initial -1, counts as unset, so a saved lineId of
            // 0 is returned as is.
            if (curLineId >= 0) {
                return curLineId;
            }
        }
        // 默认-->外网
          return NetLineConfigUtils.LINE_GROUP_ID_OUTSIDE;
    }


    /**
     * 设置线路ID
     */
    public static void saveNetLineId(Context context, int lineId) {
        curLineId = lineId;
    }


    /**
     * 获取线路组ID，未缓存时默认为1
     */
    public static int getNetGroupLineId(Context context) {
        if (curLineGroupId < 0) {
            // SPUtils is set up lazily with the given context, so these methods work before
            // anything else has initialised it.
            if (SPUtils.getInstance() == null) {
                SPUtils.init(context);
            }
            curLineGroupId = SPUtils.getInstance().getIntValue(KEY_NET_LINE_GROUP_DEFAULT, 1);
        }
        return curLineGroupId;
    }


    /**
     * 设置线路组ID并缓存
     */
    public static void setNetGroupLineId(Context context, int id) {
        curLineGroupId = id;
        if (SPUtils.getInstance() == null) {
            SPUtils.init(context);
        }
        SPUtils.getInstance().setIntValue(KEY_NET_LINE_GROUP_DEFAULT, id);
    }

}
