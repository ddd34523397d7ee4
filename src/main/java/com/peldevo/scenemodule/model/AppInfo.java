package com.peldevo.scenemodule.model;

import android.graphics.drawable.Drawable;

/** An app shown in the usage-permission guide: its name and icon. */
public class AppInfo {
    private String appName;
    private Drawable appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
