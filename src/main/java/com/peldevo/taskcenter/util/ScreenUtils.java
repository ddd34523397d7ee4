/*
 * Both sizes come from the display metrics of the given context's resources, in pixels for its
 * current configuration.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;

/** Screen size in pixels. */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
