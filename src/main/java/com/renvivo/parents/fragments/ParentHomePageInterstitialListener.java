/*
 * Handles interstitial ad callbacks for ParentHomePageFragment. When an ad is ready, it is shown
 * right away on the fragment's activity. On close, it stores today's date under a per-user
 * preference key and reports the close for posId to AdPreloadUtils. The other callbacks do
 * nothing.
 */
package com.renvivo.parents.fragments;

import android.content.SharedPreferences;

import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.ad.AdPreloadUtils;

class ParentHomePageInterstitialListener implements ADSuyiInterstitialAdListener {
    final ParentHomePageFragment fragment;
    final String posId;

    ParentHomePageInterstitialListener(ParentHomePageFragment fragment, String posId) {
        this.fragment = fragment;
        this.posId = posId;
    }

    @Override
    public void onAdReceive(ADSuyiInterstitialAdInfo adInfo) {

    }
    @Override
    public void onAdReady(ADSuyiInterstitialAdInfo adInfo) {
        ADSuyiAdUtil.showInterstitialAdConvenient(fragment.getActivity(), adInfo);
    }

    @Override
    public void onAdClose(ADSuyiInterstitialAdInfo adInfo) {
        DataInitConfig mDataInitConfig = fragment.mDataInitConfig;
        if (mDataInitConfig != null) {
            SharedPreferences sp = mDataInitConfig.getSharedPreferences();
            SharedPreferences.Editor editor = sp.edit();
            // The key joins "adInterstitial" with the user id, so each user keeps their own
            // last-closed date. When the fragment has no config, this step is skipped but the
            // close count is still saved.
            editor.putString("adInterstitial" + mDataInitConfig.getUserId(), DateUtil.getCurrentDayDate());
            editor.apply();
        }
        AdPreloadUtils.getInstance().saveCloseAdCountToSp(posId);
    }

    @Override
    public void onAdExpose(ADSuyiInterstitialAdInfo adInfo) {

    }

    @Override
    public void onAdClick(ADSuyiInterstitialAdInfo adInfo) {

    }

    @Override
    public void onAdFailed(ADSuyiError error) {

    }
}
