package com.renvivo.parents.utils.adutils.callback;

import android.view.View;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;

import java.util.List;

/**
 * The feed ads loaded for a list (empty when none was filled), and the one the user closed: the
 * network's view, or the ADSuyi ad, by advertiser type.
 */
public interface InformationFlowCallback {
	void onADLoaded(List adList);

	void onADClosed(int advertisersType, View adView, ADSuyiNativeAdInfo adSuyiNativeAdInfo);
}
