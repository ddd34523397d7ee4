// Stand-in for the TopOn (AnyThink) ad SDK (not served): a splash request that answers as a network with no fill.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAppDownloadListener;
import com.anythink.core.api.ATNoFill;
import com.anythink.core.api.ATScenario;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private final String placementId;
    private ATSplashAdListener listener;
    private Map<String, Object> localExtra;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        ATScenario.enter(placementId, scenarioId);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    /**
     * loadAd sends no request in this stub: it only hands ATNoFill.post a task that reports a
     * no-fill error to whichever listener is set then, whereas TopOn fetches an ad.
     */
    public void loadAd() {
        ATNoFill.post(() -> {
            if (listener != null) {
                listener.onNoAdError(AdError.noFill(placementId));
            }
        });
    }

    /**
     * This stub always gives false and its show does nothing, whereas TopOn gives true once an ad
     * has loaded and then displays it.
     */
    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity, ViewGroup container, Object showListener, ATShowConfig config) {
    }
}
