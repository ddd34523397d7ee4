// Stand-in for the TopOn (AnyThink) ad SDK (not served): a banner view that stays empty: its load answers no fill.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATNoFill;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Unlike the SDK, loadAd requests nothing: it posts a no-fill failure on the main thread, and
 * nothing ever shows.
 */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private String scenario;
    private ATBannerListener listener;
    private Map<String, Object> localExtra;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void loadAd() {
        ATNoFill.post(() -> {
            if (listener != null) {
                listener.onBannerFailed(AdError.noFill(placementId));
            }
        });
    }
}
