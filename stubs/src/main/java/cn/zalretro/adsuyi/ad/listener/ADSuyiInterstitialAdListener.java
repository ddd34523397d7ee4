// Stand-in for the ADSuyi ad SDK (not served): interstitial callbacks.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;

public interface ADSuyiInterstitialAdListener extends ADSuyiAdListener<ADSuyiInterstitialAdInfo> {
    void onAdReady(ADSuyiInterstitialAdInfo adInfo);
}
