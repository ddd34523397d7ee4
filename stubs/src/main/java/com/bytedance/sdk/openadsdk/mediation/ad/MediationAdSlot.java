// Stand-in for the Pangle/GroMore (CSJ) ad SDK (not served): the mediation settings of a request.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {
    private final boolean splashPreLoad;
    private final boolean muted;
    private final boolean bidNotify;
    private final MediationSplashRequestInfo splashRequestInfo;
    private final Map<String, Object> extra;

    private MediationAdSlot(Builder b) {
        splashPreLoad = b.splashPreLoad;
        muted = b.muted;
        bidNotify = b.bidNotify;
        splashRequestInfo = b.splashRequestInfo;
        extra = b.extra;
    }

    public boolean isMuted() {
        return muted;
    }

    public MediationSplashRequestInfo getMediationSplashRequestInfo() {
        return splashRequestInfo;
    }

    public Map<String, Object> getExtraObject() {
        return extra;
    }

    public static class Builder {
        private boolean splashPreLoad;
        private boolean muted;
        private boolean bidNotify;
        private MediationSplashRequestInfo splashRequestInfo;
        private final Map<String, Object> extra = new HashMap<>();

        public Builder setSplashPreLoad(boolean preload) {
            this.splashPreLoad = preload;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            this.splashRequestInfo = info;
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            extra.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
