/*
 * Holds an Activity weakly and hands it to a new splash, feed or banner operator on each getter
 * call; once the Activity is collected, operators receive null.
 */
package com.renvivo.parents.utils.adutils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class AdLoadUtils {
    private WeakReference<Activity> activity;

    /**
     * Each call makes a separate instance; nothing is cached between calls.
     */
    public static AdLoadUtils with(Activity activity) {
        AdLoadUtils adLoad = new AdLoadUtils();
        adLoad.activity = new WeakReference<>(activity);
        return adLoad;
    }

    public SplashAdOperator getSplashAD() {
        return new SplashAdOperator(activity.get());
    }

    public InformationFlowADOperator getInformationFlowAD() {
        return new InformationFlowADOperator(activity.get());
    }

    public BannerADOperator getBannerAD() {
        return new BannerADOperator(activity.get());
    }
}
