// Stand-in for the TopOn (AnyThink) ad SDK (not served): an interstitial request that answers as a network with no fill.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAppDownloadListener;
import com.anythink.core.api.ATNoFill;
import com.anythink.core.api.ATScenario;
import com.anythink.core.api.AdError;

/**
 * Unlike the SDK, load fetches nothing and posts a no-fill failure; isAdReady is always false,
 * show does nothing, and the extra listeners are dropped.
 */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        ATScenario.enter(placementId, scenarioId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public void load() {
        ATNoFill.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdLoadFail(AdError.noFill(placementId));
            }
        });
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
