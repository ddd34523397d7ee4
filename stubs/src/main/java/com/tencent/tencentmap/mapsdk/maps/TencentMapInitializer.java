// Stand-in for the Tencent map SDK's start-up (the map engine is native): it keeps the privacy consent and whether it started.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;

public class TencentMapInitializer {
    private static boolean agreePrivacy;
    private static boolean started;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /** Starts only after the user agreed to the privacy terms. */
    public static void start(Context context) {
        started = agreePrivacy;
    }
}
