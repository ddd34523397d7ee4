// Stand-in for the ADSuyi ad SDK (not served): a feed ad the network renders itself.
package cn.zalretro.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;

public class ADSuyiNativeExpressAdInfo extends ADSuyiNativeAdInfo {
    private View adView;

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    public View getNativeExpressAdView(ViewGroup container) {
        if (adView == null) {
            adView = new View(container.getContext());
        }
        return adView;
    }

    public void render(ViewGroup container) {
    }
}
