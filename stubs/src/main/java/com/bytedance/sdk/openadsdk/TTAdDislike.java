// Stand-in for the Pangle/GroMore (CSJ) ad SDK (not served): the "not interested" choices of an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
