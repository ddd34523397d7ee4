// Stand-in for the CloudCode (Yunma) ad SDK (not served): its hook for the in-app browser's page
// start/end; none is registered.
package com.alibaba.sdk.android.cloudcode;

public final class a_2 {
    public interface PageHook {
        void a();

        void b();
    }

    private static PageHook hook;

    private a_2() {
    }

    public static PageHook i() {
        return hook;
    }
}
