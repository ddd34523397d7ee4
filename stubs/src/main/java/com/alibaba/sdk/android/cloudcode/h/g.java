// Stand-in for the CloudCode (Yunma) ad SDK (not served): the executor its reports run on.
package com.alibaba.sdk.android.cloudcode.h;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class g {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private g() {
    }

    public static Executor a() {
        return EXECUTOR;
    }
}
