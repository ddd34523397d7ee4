package com.peldevo.scenemodule.util;

import android.app.Activity;
import android.content.Context;

/** Screen widths in dp, for ad sizes. */
public class Px2dpUtil {
    public static float getScreenWidthDp(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    /** The width in dp that an ad in a dialog gets: the screen less 40dp of margins. */
    public static int setAdWidth(Context activity) {
        return (int) getScreenWidthDp(activity) - 40;
    }
}
