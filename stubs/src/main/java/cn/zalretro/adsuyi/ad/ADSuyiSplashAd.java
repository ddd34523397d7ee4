// Stand-in for the ADSuyi ad SDK (not served): a splash ad in a container.
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

public class ADSuyiSplashAd extends ADSuyiAd {
    private final ViewGroup container;
    private boolean immersive;
    private String onlySupportPlatform;
    private ADSuyiSplashAdListener listener;

    public ADSuyiSplashAd(Activity activity, ViewGroup container) {
        super(activity);
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    /** Limits the ad to one platform; null takes any. */
    public void setOnlySupportPlatform(String platform) {
        onlySupportPlatform = platform;
    }

    public void setListener(ADSuyiSplashAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFailed(ADSuyiError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
