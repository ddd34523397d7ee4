// Stand-in for the Pangle/GroMore (CSJ) ad SDK (not served): a loaded feed ad (this stand-in loads none).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public interface TTFeedAd extends TTNativeAd {
    void setExpressRenderListener(MediationExpressRenderListener listener);

    void render();
}
