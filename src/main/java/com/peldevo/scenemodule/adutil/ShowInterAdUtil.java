/*
 * Keeps the activity, width and height passed to its constructor; loadInterAd does nothing with
 * them.
 */
package com.peldevo.scenemodule.adutil;

import android.app.Activity;

public class ShowInterAdUtil {

    private Activity activity;
    private int viewWidth, viewHeight;

    public ShowInterAdUtil(final Activity activity, int width, int height) {
        this.activity = activity;
        this.viewWidth = width;
        this.viewHeight = height;

    }

    public void loadInterAd() {

    }
}
