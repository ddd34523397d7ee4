// Stand-in for the Tencent GDT (YLH) ad SDK (not served): posts a no-fill answer to the main thread.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    public static AdError error(String posId) {
        return new AdError(AdError.NO_FILL, "no fill for " + posId);
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
