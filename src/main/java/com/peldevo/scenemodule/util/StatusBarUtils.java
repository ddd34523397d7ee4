package com.peldevo.scenemodule.util;

import android.app.Activity;
import android.view.View;

/** Dark status-bar icons on the light scene pages. */
public class StatusBarUtils {
    public static void statusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
