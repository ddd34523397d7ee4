// Stand-in for the ADSuyi ad SDK (not served): the base of its ad objects. A load answers as a network with no fill: the listener's
// onAdFailed, on the main thread, unless the ad was released first.
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;

public abstract class ADSuyiAd {
    private final Activity activity;
    private boolean released;
    private String posId;

    protected ADSuyiAd(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPosId() {
        return posId;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }

    public void loadAd(String posId) {
        this.posId = posId;
        final ADSuyiError error = ADSuyiSdk.getInstance().isInit()
                ? new ADSuyiError(ADSuyiError.NO_FILL, "no fill for " + posId)
                : new ADSuyiError(-1, "sdk not initialised");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!released) {
                onFailed(error);
            }
        });
    }

    /** Hands a failed load to the listener the caller set. */
    protected abstract void onFailed(ADSuyiError error);
}
