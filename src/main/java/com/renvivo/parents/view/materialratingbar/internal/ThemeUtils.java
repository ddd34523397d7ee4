/*
 * Reads a single color or float from the context's current theme for an attribute resource. Each
 * lookup builds a one-entry TypedArray and recycles it in a finally block.
 */
package com.renvivo.parents.view.materialratingbar.internal;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Utils for application themes.
 */
public class ThemeUtils {

    private ThemeUtils() {
    }

    public static int getColorFromAttrRes(int attr, Context ctx) {
        TypedArray ta = ctx.obtainStyledAttributes(new int[]{attr});
        int colour;
        try {
            // Index 0 is the only attribute requested, and an attribute that does not resolve
            // yields 0.
            colour = ta.getColor(0, 0);
        } finally {
            ta.recycle();
        }
        return colour;
    }

    public static float getFloatFromAttrRes(int attr, Context ctx) {
        TypedArray ta = ctx.obtainStyledAttributes(new int[]{attr});
        float f;
        try {
            f = ta.getFloat(0, 0);
        } finally {
            ta.recycle();
        }
        return f;
    }
}
