// Stand-in for the CloudCode (Yunma) ad SDK (not served): a logger per caller, written to logcat.
package com.alibaba.sdk.android.cloudcode;

import android.util.Log;

import com.alibaba.sdk.android.logger.ILog;

public final class CloudCodeLog {
    private CloudCodeLog() {
    }

    public static ILog getLogger(Object owner) {
        final String tag = "CloudCode-" + owner.getClass().getSimpleName();
        return msg -> Log.d(tag, msg);
    }
}
