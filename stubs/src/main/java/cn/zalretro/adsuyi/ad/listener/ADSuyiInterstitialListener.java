// Stand-in for the ADSuyi ad SDK (not served): the short interstitial callbacks.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiInterstitialListener {
    void onAdExposed();

    void onAdDismiss();

    void onAdClick();

    void onRenderSuccess();

    void onRenderFail();

    void onAdFailed(ADSuyiError error);
}
