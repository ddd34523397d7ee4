// Stand-in for the Tencent GDT (YLH) ad SDK (not served): a splash that answers as a network with no fill.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.NoFill;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        NoFill.post(() -> {
            if (listener != null) {
                listener.onNoAD(NoFill.error(posId));
            }
        });
    }
}
