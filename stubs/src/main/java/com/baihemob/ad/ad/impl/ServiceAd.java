// Stand-in for the Baihe ad SDK (not served): a banner in a container that answers as a network with no fill.
package com.baihemob.ad.ad.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.baihemob.ad.ad.listener.BannerAdListener;
import com.baihemob.ad.exception.AdError;

public class ServiceAd {
    private final ViewGroup container;
    private String adId;
    private int autoRefreshInterval;
    private BannerAdListener listener;

    public ServiceAd(Activity activity, ViewGroup container) {
        this.container = container;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAutoRefreshInterval(int seconds) {
        this.autoRefreshInterval = seconds;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed(new AdError(-1, "no fill for " + adId));
            }
        });
    }
}
