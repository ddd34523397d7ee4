// Stand-in for the TopOn (AnyThink) ad SDK (not served): a native ad request that answers as a network with no fill.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNoFill;
import com.anythink.core.api.ATScenario;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Unlike the SDK, makeAdRequest fetches nothing and posts a no-fill failure; checkAdStatus reports
 * neither loading nor ready, every getNativeAd returns null, and the status listener is dropped.
 */
public class ATNative {
    private final String placementId;
    private ATNativeNetworkListener listener;
    private Map<String, Object> localExtra;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        ATScenario.enter(placementId, scenarioId);
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(false, false, null);
    }

    public NativeAd getNativeAd(ATShowConfig showConfig) {
        return null;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void makeAdRequest() {
        ATNoFill.post(() -> {
            if (listener != null) {
                listener.onNativeAdLoadFail(AdError.noFill(placementId));
            }
        });
    }

    public NativeAd getNativeAd() {
        return null;
    }

    public NativeAd getNativeAd(String scenario) {
        return null;
    }
}
