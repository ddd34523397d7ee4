// Stand-in for the Pangle/GroMore (CSJ) ad SDK (not served): the mediation's preloading; with no network there is nothing to preload.
package com.bytedance.sdk.openadsdk.mediation;

import android.app.Activity;

import java.util.List;

public interface IMediationManager {
    IMediationManager NONE = (activity, requests, parallelNum, requestIntervalS) -> {
    };

    void preload(Activity activity, List<IMediationPreloadRequestInfo> requests, int parallelNum, int requestIntervalS);
}
