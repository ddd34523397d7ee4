// Stand-in: the Huawei HMS ads identifier client (not served). Without that vendor's services it has no identifier: it answers null.
package com.huawei.hms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        return null;
    }

    public static final class Info {
        private final String id;
        private final boolean limit;

        public Info(String id, boolean limit) {
            this.id = id;
            this.limit = limit;
        }

        public String getId() {
            return id;
        }

        public boolean isLimit() {
            return limit;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limit;
        }
    }
}
