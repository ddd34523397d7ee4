package com.renvivo.parents.video.recorder;

import android.content.Context;

/**
 * dp to pixels for the recorder screens' layouts.
 */
public class DisplayUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
