// Stand-in for the Baihe ad SDK (not served): banner callbacks.
package com.baihemob.ad.ad.listener;

import com.baihemob.ad.ad.bean.AdInfo;
import com.baihemob.ad.exception.AdError;

public abstract class BannerAdListener {
    public abstract void onAdReceive(AdInfo adInfo);

    public abstract void onAdExpose(AdInfo adInfo);

    public abstract void onAdClick(AdInfo adInfo);

    public abstract void onAdClose(AdInfo adInfo);

    public abstract void onAdFailed(AdError error);
}
