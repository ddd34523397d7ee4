// Stand-in for the CloudCode (Yunma) ad SDK (not served): load result of a slot.
package com.alibaba.sdk.android.cloudcode;

public interface AdLoadListener {
    void onAdLoaded();

    void onAdLoadFailed(int code, String message);
}
