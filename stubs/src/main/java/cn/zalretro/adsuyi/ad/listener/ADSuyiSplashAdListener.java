// Stand-in for the ADSuyi ad SDK (not served): splash callbacks.
package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;

public interface ADSuyiSplashAdListener extends ADSuyiAdListener<ADSuyiAdInfo> {
    void onAdSkip(ADSuyiAdInfo adInfo);

    void onADTick(long millisUntilFinished);
}
