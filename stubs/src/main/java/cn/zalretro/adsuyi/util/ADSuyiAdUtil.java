// Stand-in for the ADSuyi ad SDK (not served): its helpers for released ads.
package cn.zalretro.adsuyi.util;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;

public final class ADSuyiAdUtil {
    private ADSuyiAdUtil() {
    }

    public static boolean isReleased(ADSuyiAd ad) {
        return ad == null || ad.isReleased() || ad.getActivity() == null || ad.getActivity().isFinishing();
    }

    public static boolean adInfoIsRelease(ADSuyiAdInfo adInfo) {
        return adInfo == null || adInfo.isReleased();
    }

    /** Nothing is loaded by this stand-in, so there is nothing to show. */
    public static void showInterstitialAdConvenient(Activity activity, ADSuyiInterstitialAdInfo adInfo) {
    }
}
