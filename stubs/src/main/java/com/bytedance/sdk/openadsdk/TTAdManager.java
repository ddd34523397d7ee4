// Stand-in for the Pangle/GroMore (CSJ) ad SDK (not served): hands out the ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    static final TTAdManager INSTANCE = new TTAdManager();

    public TTAdNative createAdNative(Context context) {
        return new NoFillAdNative();
    }
}
