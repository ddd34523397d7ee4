// Stand-in for the ADSuyi ad SDK (not served): an interstitial for an activity or a fragment's activity.
package cn.zalretro.adsuyi.ad;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialListener;

public class ADSuyiInterstitialAd extends ADSuyiAd {
    private ADSuyiInterstitialAdListener listener;
    private ADSuyiInterstitialListener simpleListener;

    public ADSuyiInterstitialAd(Activity activity) {
        super(activity);
    }

    public ADSuyiInterstitialAd(Fragment fragment) {
        super(fragment.getActivity());
    }

    public void setListener(ADSuyiInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setListener(ADSuyiInterstitialListener listener) {
        this.simpleListener = listener;
    }

    @Override
    protected void onFailed(ADSuyiError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
        if (simpleListener != null) {
            simpleListener.onAdFailed(error);
        }
    }
}
