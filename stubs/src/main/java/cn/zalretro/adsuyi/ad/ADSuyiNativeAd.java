// Stand-in for the ADSuyi ad SDK (not served): a feed (native) ad request.
package cn.zalretro.adsuyi.ad;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;

public class ADSuyiNativeAd extends ADSuyiAd {
    private ADSuyiNativeAdListener listener;
    private ADSuyiExtraParams extraParams;
    private int count = 1;

    public ADSuyiNativeAd(Activity activity) {
        super(activity);
    }

    public void setListener(ADSuyiNativeAdListener listener) {
        this.listener = listener;
    }

    public void setLocalExtraParams(ADSuyiExtraParams extraParams) {
        this.extraParams = extraParams;
    }

    public ADSuyiExtraParams getLocalExtraParams() {
        return extraParams;
    }

    public int getCount() {
        return count;
    }

    /**
     * count is only stored and no ad comes back; the SDK asks for up to that many feed ads.
     */
    public void loadAd(String posId, int count) {
        this.count = count;
        loadAd(posId);
    }

    @Override
    protected void onFailed(ADSuyiError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
