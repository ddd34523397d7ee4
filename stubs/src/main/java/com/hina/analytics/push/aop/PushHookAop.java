// Stand-in for the Hina analytics SDK (not served): its push hooks, which the analytics bytecode
// plugin put into receivers. Analytics is not rebuilt: the hook records nothing.
package com.hina.analytics.push.aop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PushHookAop {
    private PushHookAop() {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }
}
