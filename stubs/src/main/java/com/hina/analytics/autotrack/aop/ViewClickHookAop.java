// Stand-in for the Hina analytics SDK (not served): its click hook, which the analytics bytecode
// plugin put into click handlers. Analytics is not rebuilt: the last tracked view is kept.
package com.hina.analytics.autotrack.aop;

import android.view.View;

public final class ViewClickHookAop {
    private static volatile View lastClicked;

    private ViewClickHookAop() {
    }

    public static void trackViewOnClick(View view) {
        lastClicked = view;
    }
}
