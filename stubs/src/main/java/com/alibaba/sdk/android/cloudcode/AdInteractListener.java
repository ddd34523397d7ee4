// Stand-in for the CloudCode (Yunma) ad SDK (not served): what the user does with a shown ad.
package com.alibaba.sdk.android.cloudcode;

public interface AdInteractListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();
}
