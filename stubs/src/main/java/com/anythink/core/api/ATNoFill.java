// Stand-in for the TopOn (AnyThink) ad SDK (not served): posts a no-fill answer to the main thread.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public final class ATNoFill {
    private ATNoFill() {
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
