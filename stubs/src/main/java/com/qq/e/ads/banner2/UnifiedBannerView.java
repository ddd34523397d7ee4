// Stand-in for the Tencent GDT (YLH) ad SDK (not served): a banner view that stays empty: its load answers no fill.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.NoFill;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        NoFill.post(() -> {
            if (listener != null) {
                listener.onNoAD(NoFill.error(posId));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
