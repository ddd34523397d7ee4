/*
 * Detaches a view from its parent so it can be added somewhere else.
 */
package com.peldevo.scenemodule.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** View helpers for ad views. */
public class UIUtils {
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove children; any other parent, or none, leaves the view
        // as it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
