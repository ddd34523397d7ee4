// Stand-in for the CloudCode (Yunma) ad SDK (not served): a slot load that answers as a network
// with no fill (or "not initialised"), on the main thread, through the listener the caller set.
package com.alibaba.sdk.android.cloudcode;

import android.os.Handler;
import android.os.Looper;

final class SlotLoader {
    static final int NO_FILL = 204;
    static final int NOT_INIT = 1001;

    private SlotLoader() {
    }

    static void load(AdSlot slot, AdLoadListener listener) {
        if (listener == null) {
            return;
        }
        final int code = CloudCodeInitializer.appId == null ? NOT_INIT : NO_FILL;
        final String msg = code == NOT_INIT ? "sdk not initialised" : "no ad for slot " + (slot == null ? null : slot.slotId);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(code, msg));
    }
}
