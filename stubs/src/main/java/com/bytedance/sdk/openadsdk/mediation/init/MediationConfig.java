// Stand-in for the Pangle/GroMore (CSJ) ad SDK (not served): the mediation's start settings.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfig {
    private final MediationConfigUserInfoForSegment userInfo;

    private MediationConfig(Builder b) {
        userInfo = b.userInfo;
    }

    public MediationConfigUserInfoForSegment getMediationConfigUserInfoForSegment() {
        return userInfo;
    }

    public static class Builder {
        private MediationConfigUserInfoForSegment userInfo;

        public Builder setMediationConfigUserInfoForSegment(MediationConfigUserInfoForSegment info) {
            this.userInfo = info;
            return this;
        }

        public MediationConfig build() {
            return new MediationConfig(this);
        }
    }
}
