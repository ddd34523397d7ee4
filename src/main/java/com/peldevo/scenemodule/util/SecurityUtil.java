package com.peldevo.scenemodule.util;

import android.view.MotionEvent;
import android.view.View;

/** Refuses clicks that do not come from a finger (injected or simulated touches). */
public class SecurityUtil {
    public static void setNoSimulateClick(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_DOWN
                && event.getToolType(0) == MotionEvent.TOOL_TYPE_UNKNOWN);
    }
}
