/*
 * Named gravity combinations accepted by FloatWindow.Build.setGravity. Each corner constant ORs
 * one horizontal and one vertical Gravity flag.
 */
package com.renvivo.parents.view.floatwindow;

import android.view.Gravity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public class GravityType {
    public static final int left_top = Gravity.LEFT | Gravity.TOP;//51
    public static final int left_bottom = Gravity.LEFT | Gravity.BOTTOM;//83
    public static final int right_top = Gravity.RIGHT | Gravity.TOP;//53
    public static final int right_bottom = Gravity.RIGHT | Gravity.BOTTOM;//85

    public static final int top = Gravity.TOP;//48
    public static final int bottom = Gravity.BOTTOM;//80
    public static final int left = Gravity.LEFT;//3
    public static final int right = Gravity.RIGHT;//5

    /**
     * A source-retention IntDef, so lint checks the allowed set at compile time and nothing
     * remains at runtime.
     */
    @IntDef({left_top, left_bottom, right_top, right_bottom,
            top, bottom, left, right
    })
    @SuppressWarnings("unused")
    @Retention(RetentionPolicy.SOURCE)
    @interface GRAVITY_TYPE {
    }

}
